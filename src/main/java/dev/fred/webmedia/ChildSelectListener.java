/*
 * Handles a child click on the main expandable list by finding the MediaItem in the activity's
 * categoryMap, keyed by the group index as a string, and opening its video detail page. Returning
 * true marks the click as consumed.
 */
package dev.fred.webmedia;

import android.view.View;
import android.widget.ExpandableListView;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

import java.util.List;

final class ChildSelectListener implements ExpandableListView.OnChildClickListener {
    final MainListview listview;

    ChildSelectListener(MainListview mainlistview){
    listview = mainlistview;
  }

    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
    List list = (List) listview.categoryMap.get(Integer.toString(i));
    MediaItem mediaItem = (MediaItem) list.get(j);
    MediaHelper.openVideoDetail(listview, mediaItem);
    return true;
  }

 
}
