/*
 * Applies history commands from message codes on the activity's looper: 410 clears all history,
 * 411 enters select mode and 412 leaves it. Each case then reloads history into the adapter and
 * refreshes the list, so row icons and contents match the new state. Other codes fall through to
 * the base Handler.
 */
package dev.fred.webmedia.playhistory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dev.fred.webmedia.utils.MediaHelper;

import java.util.List;

final class PlayhistoryHandler extends Handler {
    final Playhistory activity;

    PlayhistoryHandler(Playhistory activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        List items = null;
        switch (msg.what) {
        case 410:
            MediaHelper.clearHistory();
            items = MediaHelper.getHistory();
            activity.adapter.replaceItems(items);
            activity.adapter.notifyDataSetChanged();
            break;

        case 411:
            activity.selectMode = true;
            items = MediaHelper.getHistory();
            activity.adapter.replaceItems(items);
            activity.adapter.notifyDataSetChanged();
            break;

        case 412:
            activity.selectMode = false;
            items = MediaHelper.getHistory();
            activity.adapter.replaceItems(items);
            activity.adapter.notifyDataSetChanged();
            break;

        default:
            super.handleMessage(msg);
        }
    }
}
