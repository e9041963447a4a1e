/*
 * Click handler for WebmediaActivity's history toggle button. It flips the activity's
 * historyEnabled flag, relabels the button and posts the matching code to Playhistory.handler.
 */
package dev.fred.webmedia;

import android.os.Message;
import android.view.View;

import dev.fred.webmedia.playhistory.Playhistory;

final class PlayHistoryToggleListener implements View.OnClickListener{
	final WebmediaActivity activity;
	
	PlayHistoryToggleListener(WebmediaActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Subtracting from 1 keeps the flag at 0 or 1. From the starting 0, the first click gives
		// 1, the enable label and code 411; the next click gives 0, the disable label and code
		// 412.
		activity.historyEnabled = 1 - activity.historyEnabled;
		if(activity.historyEnabled == 0){
			activity.historyToggleButton.setText(R.string.btn_disable_playhistory);
			Message message = new Message();
			message.what = 412;
			Playhistory.handler.sendMessage(message);
		}
		else {
			activity.historyToggleButton.setText(R.string.btn_enable_playhistory);
			Message message = new Message();
			message.what = 411;
			Playhistory.handler.sendMessage(message);
		}
	}
}
