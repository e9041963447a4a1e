/*
 * Touch listener for the search screen's input. It only writes a debug log entry and returns
 * false, so normal touch handling still runs.
 */
package dev.fred.webmedia.search;

import android.view.MotionEvent;
import android.view.View;

import dev.fred.webmedia.log.Logger;

final class SearchTouchListener implements View.OnTouchListener
{
    final Search search;
    
    SearchTouchListener(Search search)
    {
        this.search = search;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        Logger.debug();
        return false;
    }
}
