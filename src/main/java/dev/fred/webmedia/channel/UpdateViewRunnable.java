/*
 * Posted by fetchPage after a fetch that did not return -1, to put the results into the list.
 */
package dev.fred.webmedia.channel;

import android.view.View;

final class UpdateViewRunnable implements Runnable {
	final ChannelDetail detail;

	UpdateViewRunnable(final ChannelDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		// Empty only on a first page with null results and no more pages; any other case passes
		// the results to setItems and appends the footer row.
		if (detail.results == null && !detail.hasMore && detail.page == 0) {
			detail.loading = false;
			detail.listView.setVisibility(View.GONE);
			detail.emptyView.setVisibility(View.VISIBLE);
		} else {
			detail.emptyView.setVisibility(View.GONE);
			ChannelListAdapter adapter = detail.adapter;
			adapter.setItems(detail.results);

			adapter.addFooter();
			detail.loading = false;
			adapter.notifyDataSetChanged();
			detail.listView.setVisibility(View.VISIBLE);
		}
	}
}
