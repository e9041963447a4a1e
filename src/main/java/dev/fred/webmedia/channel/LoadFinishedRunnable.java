/*
 * Runs through the handler when fetchPage got -1: it clears the loading flag, shows the empty view
 * when the list holds nothing real, otherwise re-adds the footer, and then shows the no-playlist
 * dialog.
 */
package dev.fred.webmedia.channel;

import android.view.View;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

final class LoadFinishedRunnable implements Runnable {
	final ChannelDetail detail;

	LoadFinishedRunnable(final ChannelDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		ChannelListAdapter adapter = detail.adapter;
		boolean isEmpty = false;

		detail.loading = false;
		// Empty means no items, or a single item that is only a "-1" or "-2" sentinel; for
		// example, a list holding just the load-more row counts as empty.
		if (adapter.items.size() > 0) {
			if (adapter.items.size() < 2) {
				MediaItem mi = (MediaItem) adapter.items.get(0);
				String id = mi.getId();
				if ("-2".equals(id)
						|| "-1".equals(id)) {
					isEmpty = true;
				}
			}
		} else {
			isEmpty = true;
		}

		if (isEmpty) {
			detail.listView.setVisibility(View.GONE);
			detail.emptyView.setVisibility(View.VISIBLE);
		} else {
			adapter.addFooter();
			adapter.notifyDataSetChanged();
		}

		MediaHelper.showNoPlaylistDialog(detail);
	}
}
