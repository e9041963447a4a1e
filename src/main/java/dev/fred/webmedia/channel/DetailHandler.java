/*
 * Handler owned by ChannelDetail; it prints the what code of each message it handles, then defers
 * to Handler's default handling.
 */
package dev.fred.webmedia.channel;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler {
	final ChannelDetail detail;

	DetailHandler(final ChannelDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void handleMessage(final Message msg) {
		System.out.println("==msg====" + msg.what + "======");
		super.handleMessage(msg);
	}
}
