/*
 * ImageLoadTask subclass that ChannelDetail uses for visible-row thumbnails; it keeps the detail
 * and passes messages straight to the base handling.
 */
package dev.fred.webmedia.channel;

import android.os.Message;

final class ChannelImageLoadTask extends
		dev.fred.webmedia.utils.ImageLoadTask {
	final ChannelDetail detail;

	ChannelImageLoadTask(final ChannelDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public final boolean handleMessage(final Message msg) {
		return super.handleMessage(msg);
	}
}
