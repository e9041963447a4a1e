/*
 * Positive-button handler for the clear-history confirmation dialog built by
 * ConfirmDialogClickListener. On confirm it posts a message with code 410 to Playhistory.handler.
 */
package dev.fred.webmedia;

import android.content.DialogInterface;
import android.os.Message;

import dev.fred.webmedia.playhistory.Playhistory;

final class ClearHistoryConfirmListener implements DialogInterface.OnClickListener{
	final ConfirmDialogClickListener parent;
	
	ClearHistoryConfirmListener(ConfirmDialogClickListener parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Message message = new Message();
		message.what = 410;
		// sendMessage only queues the message, so whatever Playhistory.handler does with code 410
		// runs later on that handler's thread, not inside this click.
		Playhistory.handler.sendMessage(message);
		return;
	}
}
