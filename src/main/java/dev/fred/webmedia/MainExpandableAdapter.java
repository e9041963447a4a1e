/*
 * Expandable list adapter for the main screen. Groups are keyed in childMap by their index as a
 * string ("0", "1", ...), each key mapping to a list of MediaItem children, and a separate list
 * holds the group titles by the same index. setData replaces both together. Child rows reuse the
 * banner row layout and carry a ChildPosition tag on the cover, so one shared click listener can
 * find the item. A missing thumbnail shows a placeholder and starts one BitmapLoadTask per item,
 * which refreshes the main list's channelListAdapter as posters arrive.
 */
package dev.fred.webmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import dev.fred.webmedia.log.Logger;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MainExpandableAdapter extends BaseExpandableListAdapter {
  private ChildItemClickListener childClickListener = new ChildItemClickListener(this);
  private Context context;
  /**
   * Each group index below getGroupCount needs a key here, because every lookup builds the key
   * from the index with Integer.toString.
   */
  Map childMap;
  final MainListview listview;
  private List groupTitles;


  public MainExpandableAdapter(MainListview mainlistview, Context context) {
    listview = mainlistview;
    this.context = context;
    childMap = new HashMap();
    groupTitles = new ArrayList();
  }

  /**
   * Contents are copied, so later changes to the caller's map or list do not reach the adapter.
   * Groups are counted from the map but titled from the list, so the map's size and the list's
   * length have to match.
   */
  public final void setData(Map map, List list) {
    childMap.clear();
    childMap.putAll(map);
    groupTitles.clear();
    groupTitles.addAll(list);
  }

  public final Object getChild(int i, int j) {
    return ((List) childMap.get(Integer.toString(i))).get(j);
  }

  public final long getChildId(int i, int j) {
    // The child id is just its position within its group.
    return j;
  }

  public final int getChildrenCount(int i) {
    return ((List) childMap.get(Integer.toString(i))).size();
  }

  public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
    ChildViewHolder childHolder;
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.banner_list_item, viewgroup, false);
      childHolder = new ChildViewHolder();
      childHolder.cover = (ImageView) view.findViewById(R.id.cover);
      childHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
      childHolder.subtitle = (TextView) view.findViewById(R.id.subtitle);
      childHolder.title = (TextView) view.findViewById(R.id.title);
      childHolder.rating = (RatingBar) view.findViewById(R.id.rating);
      childHolder.ratingText = (TextView) view.findViewById(R.id.rating_text);
      view.setTag(childHolder);
    } else {
      childHolder = (ChildViewHolder) view.getTag();
    }
    // The cover and thumbnail are used without null checks, so the layout must contain both. A
    // ChildPosition is created once per inflated row and then rewritten in place, so the tag holds
    // the indices of the current bind.
    ChildPosition childPosition = (ChildPosition) childHolder.cover.getTag();
    if (childPosition == null) {
      childPosition = new ChildPosition(this);
      childHolder.cover.setTag(childPosition);
    }
    childPosition.groupPosition = i;
    childPosition.childPosition = j;
    childHolder.cover.setOnClickListener(childClickListener);
    MediaItem mediaItem = (MediaItem) ((List) childMap.get(Integer.toString(i))).get(j);
    String title = mediaItem.getTitle();
    String subtitle = mediaItem.getLabel();
    String imageUrl = mediaItem.getImageUrl();
    String rating = mediaItem.getRating();
    if (childHolder.title != null && !"".equals(title)) {
      childHolder.title.setText(title);
    }
    Logger.flush();
    if (childHolder.subtitle != null) {
      // A null or empty label falls back to an episode-count text built from the main list and the
      // item.
      if (subtitle == null || "".equals(subtitle)) {
        childHolder.subtitle.setText(MediaHelper.getEpisodeCountText(listview, mediaItem));
      } else {
        childHolder.subtitle.setText(subtitle);
      }
    }
    // A missing rating or one that is not a number leaves the bar and its text empty, not with a
    // recycled row's values.
    if (childHolder.ratingText != null) {
      childHolder.ratingText.setText("");
    }
    if (childHolder.rating != null) {
      childHolder.rating.setRating(0);
    }
    if (!"".equals(rating)) {
      try {
        // The text is shown only after it parses, untrimmed, and the bar gets half the value:
        // "7.6" shows 7.6 and 3.8 stars. A null rating throws inside the try and is caught,
        // leaving the cleared values.
        float parseFloat = Float.parseFloat(rating.trim());
        if (childHolder.ratingText != null) {
          childHolder.ratingText.setText(rating);
        }
        if (childHolder.rating != null) {
          childHolder.rating.setRating(parseFloat / 2.0f);
        }
      } catch (Exception unused) {
      }
    }
    Bitmap cachedImage = VideoCache.getCachedImage(imageUrl);
    if (cachedImage != null) {
      childHolder.thumbnail.setImageBitmap(cachedImage);
    } else {
      childHolder.thumbnail.setImageResource(R.drawable.ic_launcher);
      // The requested flag stops a new task from starting each time the row is redrawn while an
      // earlier load is still running.
      if (!mediaItem.isImageRequested()) {
        HashMap hashMap = new HashMap();
        if(mediaItem!=null){
          hashMap.put(mediaItem, childHolder.thumbnail);
        }
        if (!hashMap.isEmpty()) {
          mediaItem.markImageRequested();
          // Each uncached item gets its own task holding a one-entry map.
          new BitmapLoadTask(listview).execute(new Map[]{hashMap});
        }
      }
    }
    return view;
  }

  public final Object getGroup(int i) {
    return childMap.get(Integer.toString(i));
  }

  public final int getGroupCount() {
    // The group count comes from the map's size, not from the titles list.
    return childMap.size();
  }

  public final long getGroupId(int i) {
    return i;
  }

  public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.main_list_group_item, viewgroup, false);
    }
    TextView textView = (TextView) view.findViewById(R.id.group_title);
    textView.setText((String) groupTitles.get(i));
    ImageView imageView = (ImageView) view.findViewById(R.id.arrow);
    // The flag is the group's expanded state and picks the open or closed arrow.
    if (flag) {
      imageView.setImageResource(R.drawable.arrow_open);
    } else {
      imageView.setImageResource(R.drawable.arrow_closed);
    }
    return view;
  }

  public final boolean hasStableIds() {
    return true;
  }

  public final boolean isChildSelectable(int i, int j) {
    return true;
  }

}
