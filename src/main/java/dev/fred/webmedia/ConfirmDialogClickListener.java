/*
 * Click handler for WebmediaActivity's clear-history button: it shows a confirmation dialog and
 * attaches ClearHistoryConfirmListener to the OK button.
 */
package dev.fred.webmedia;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogClickListener  implements View.OnClickListener{
	final WebmediaActivity activity;
	ConfirmDialogClickListener(WebmediaActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(R.string.broadcast_op);
		builder.setMessage(R.string.alert_clear_history_msg);
		builder.setPositiveButton(R.string.alert_ok_button, new ClearHistoryConfirmListener(this));
		// With a null listener, Cancel just closes the dialog and nothing is sent.
		builder.setNegativeButton(R.string.alert_cancel_button, null);
		builder.create().show();
		return;
	}
}
