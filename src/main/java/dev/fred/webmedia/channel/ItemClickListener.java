/*
 * Handles taps on channel list rows: the "-2" row loads the next page, an ordinary row opens the
 * video detail, and the "-1" row is ignored.
 */
package dev.fred.webmedia.channel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dev.fred.webmedia.R;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelDetail detail;

	ItemClickListener(final ChannelDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// position maps straight to the adapter item, footer row included.
		MediaItem mi = (MediaItem) detail.adapter.getItem(position);
		String adsId = mi.getId();
		if (!"-1".equals(adsId)) {
			// 普通选项
			if ("-2".equals(adsId)) {
				// [点击加載更多]
				Thread th = detail.loadThread;
				// A load starts only when none is alive, so repeated taps on the footer don't run
				// parallel loads; the tapped row shows its progress bar in place of its icon.
				if (th == null || !th.isAlive()) {
					// [加载中...]
					ProgressBar pb = (ProgressBar) view
							.findViewById(R.id.video_entry_progress);
					pb.setVisibility(View.VISIBLE);
					ImageView icon = (ImageView) view
							.findViewById(R.id.video_entry_voice_button);
					icon.setVisibility(View.INVISIBLE);

					// 加载更多
					detail.startLoading();
				}
			} else {
				// 选中实际项
				MediaHelper.openVideoDetail(detail, mi);
			}
		}
	}
}
