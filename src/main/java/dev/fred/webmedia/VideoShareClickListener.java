/*
 * Click handler that calls MediaHelper.play for the VideoDetail screen's current MediaItem, using
 * the clicked view's context and a null third argument.
 */
package dev.fred.webmedia;

import android.view.View;

import dev.fred.webmedia.utils.MediaHelper;

final class VideoShareClickListener implements View.OnClickListener {
	final VideoDetail video;
	
	VideoShareClickListener(VideoDetail detail) {
		video = detail;
	}
	
	@Override
	public final void onClick(View view) {
		MediaHelper.play(view.getContext(), video.video, null);
	}
}
