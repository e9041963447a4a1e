/*
 * Switches ChannelDetail between the latest and hot tabs: it swaps the two buttons' active
 * backgrounds, drops any running load, clears the adapter and starts loading page 1 of the new
 * ordering.
 */
package dev.fred.webmedia.channel;

import android.view.View;
import android.widget.Button;

import dev.fred.webmedia.R;

final class TabClickListener implements View.OnClickListener {
	final ChannelDetail detail;

	TabClickListener(final ChannelDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(final View view) {
		int id = view.getId();
		// A click on the tab already active does nothing, and the default case returns before any
		// state changes.
		if (id != detail.tabId) {
			switch (view.getId()) {
			case R.id.TabLatestVideo:
				view.setBackgroundResource(R.drawable.button_leftactive);
				break;
			case R.id.TabSoft:
				view.setBackgroundResource(R.drawable.button_rightactive);
				break;
			default:
				return;
			}

			Button btn = (Button) detail.findViewById(detail.tabId);
			if (btn != null) {
				switch (detail.tabId) {
				case R.id.TabLatestVideo:
					btn.setBackgroundResource(R.drawable.button_left);
					break;
				case R.id.TabSoft:
					btn.setBackgroundResource(R.drawable.button_right);
					break;
				}
			}

			// The running load is detached so its result is dropped. removeMessages(0)
			// also removes queued runnables, because post() sends them with what 0.
			if (detail.loadThread != null) {
				detail.cancelled = true;
				detail.loadThread = null;
				detail.handler.removeMessages(0);
			}

			detail.tabId = id;
			detail.adapter.reset();
			detail.adapter.notifyDataSetChanged();

			// cancelled can be reset at once because the old thread no longer equals loadThread
			// and still fails fetchPage's check; page 0 makes the next fetch ask for page 1.
			detail.cancelled = false;
			detail.page = 0;

			detail.startLoading();
		}
	}

}
