/*
 * Worker thread whose run only calls ChannelDetail.fetchPage.
 */
package dev.fred.webmedia.channel;

final class LoadThread extends Thread {
	final ChannelDetail detail;

	LoadThread(final ChannelDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		detail.fetchPage();
	}
}
