/*
 * Click handler that sends a tap on its view to MediaHelper.resumeLast for the WebmediaActivity it
 * holds.
 */
package dev.fred.webmedia;

import android.view.View;

import dev.fred.webmedia.utils.MediaHelper;

final class ActivityClickListener implements View.OnClickListener {
	final WebmediaActivity activity;
	
	ActivityClickListener(WebmediaActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		MediaHelper.resumeLast(activity);
	}
}
