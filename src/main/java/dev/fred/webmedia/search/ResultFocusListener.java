/*
 * Focus listener for the search input on the result screen; each focus change only writes a debug
 * log entry.
 */
package dev.fred.webmedia.search;

import android.view.View;

import dev.fred.webmedia.log.Logger;

final class ResultFocusListener implements View.OnFocusChangeListener
{
    final SearchResult result;
    
    ResultFocusListener(SearchResult result)
    {
        this.result = result;
    }
    
    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        Logger.debug();
    }
}
