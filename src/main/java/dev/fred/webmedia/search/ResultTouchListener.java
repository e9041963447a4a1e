/*
 * Touch listener for the result screen's search input. It only writes a debug log entry and
 * returns false, so the touch still reaches the input's normal handling.
 */
package dev.fred.webmedia.search;

import android.view.MotionEvent;
import android.view.View;

import dev.fred.webmedia.log.Logger;

final class ResultTouchListener implements View.OnTouchListener
{
    final SearchResult result;
    
    ResultTouchListener(SearchResult result)
    {
        this.result = result;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        Logger.debug();
        return false;
    }
}
