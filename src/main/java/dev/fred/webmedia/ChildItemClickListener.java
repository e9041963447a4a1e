/*
 * Cover click handler for rows of the main expandable list. It reads the group and child indices
 * from the ChildPosition tag, finds the MediaItem in the adapter's childMap under the group index
 * as a string key, prepares its first play source and plays the item.
 */
package dev.fred.webmedia;

import android.view.View;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.model.PlaySource;
import dev.fred.webmedia.utils.MediaHelper;

import java.util.List;

final class ChildItemClickListener implements View.OnClickListener {
  final MainExpandableAdapter adapter;

  ChildItemClickListener(MainExpandableAdapter mainexpandableadapter){
    adapter = mainexpandableadapter;
  }

  public final void onClick(View v) {
    ChildPosition child = (ChildPosition) v.getTag();
    int i = child.groupPosition;
    int j = child.childPosition;
    MediaItem mediaItem = (MediaItem) ((List) adapter.childMap.get(Integer.toString(i))).get(j);
    // The item needs at least one source, since index 0 is read.
    PlaySource playSource = mediaItem.getSources().get(0);
    playSource.prepare();
    MediaHelper.play(v.getContext(), mediaItem, null);
  }

}
