/*
 * Starts playback of a channel list entry when its button is tapped. It reads the row position
 * from the view tag that ChannelListAdapter.getView sets, then looks the item up in the adapter's
 * list.
 */
package dev.fred.webmedia.channel;

import android.view.View;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

final class ChannelItemClickListener  implements android.view.View.OnClickListener {
    final ChannelListAdapter  adapter;

    ChannelItemClickListener(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int position = (Integer) v.getTag();
        MediaItem currentItem = (MediaItem) adapter.items.get(position);
        MediaHelper.play(v.getContext(), currentItem, null);
    }
}
