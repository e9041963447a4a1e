/*
 * Forwards a button tap to the activity returned by MediaHelper.getWebmediaActivity by posting
 * message code 57 to its handler, so the work runs on that handler's thread.
 */
package dev.fred.webmedia.others;

import android.os.Message;
import android.view.View;

import dev.fred.webmedia.utils.MediaHelper;

final class SendMessageClickListener implements
        android.view.View.OnClickListener {

    final Others activity;

    SendMessageClickListener(Others activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Message msg = MediaHelper.getWebmediaActivity().handler.obtainMessage();
        msg.what = 57;
        MediaHelper.getWebmediaActivity().handler.sendMessage(msg);
    }
}
