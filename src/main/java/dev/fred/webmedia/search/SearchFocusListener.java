/*
 * Focus listener for the search screen's input; each focus change only writes a debug log entry.
 */
package dev.fred.webmedia.search;

import android.view.View;

import dev.fred.webmedia.log.Logger;

final class SearchFocusListener implements View.OnFocusChangeListener
{
    final Search search;
    
    SearchFocusListener(Search search)
    {
        this.search = search;
    }
    
    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        Logger.debug();
    }
}
