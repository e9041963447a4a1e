/*
 * Handler bound to the thread that builds the result activity; loadResults uses it to post UI
 * work. Incoming messages are only printed and then passed to the default handling.
 */
package dev.fred.webmedia.search;

import android.os.Handler;
import android.os.Message;

final class ResultMessageHandler extends Handler
{
    final SearchResult result;
    
    ResultMessageHandler(SearchResult result)
    {
        super();
        this.result = result;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        System.out.println("==msg====" + msg.what + "======");
        super.handleMessage(msg);
    }
}
