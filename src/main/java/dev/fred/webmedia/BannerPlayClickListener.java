/*
 * Play handler for banner row covers: reads the row position from the clicked view's Integer tag,
 * takes that MediaItem from the adapter's items and plays it with no keyword.
 */
package dev.fred.webmedia;

import android.view.View;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

final class BannerPlayClickListener implements View.OnClickListener {
  final BannerListAdapter adapter;
    BannerPlayClickListener(BannerListAdapter bannerlistadapter){
    adapter = bannerlistadapter;
  }

    public final void onClick(View v) {
    int i = ((Integer) v.getTag()).intValue();
    MediaHelper.play(v.getContext(), (MediaItem) adapter.items.get(i), null);
  }

}
