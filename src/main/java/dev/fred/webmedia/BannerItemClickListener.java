/*
 * Handles a tap on a list row in a BannerDetail screen. The tapped position is looked up in the
 * banner's adapter, and that MediaItem is marked clicked and then opened through
 * MediaHelper.openVideoDetail.
 */
package dev.fred.webmedia;

import android.view.View;
import android.widget.AdapterView;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

final class BannerItemClickListener implements AdapterView.OnItemClickListener {
	final BannerDetail banner;
	
	BannerItemClickListener(BannerDetail activity) {
		this.banner = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,	long l) {
		// The adapter must hold MediaItem objects at every position, or this cast throws a
		// ClassCastException.
		MediaItem media = (MediaItem) banner.adapter.getItem(i);
		media.markClicked();
		MediaHelper.openVideoDetail(banner, media);
	}
}
