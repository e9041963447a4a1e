/*
 * List adapter that shows MediaItem rows on the banner detail screen and keeps each row's
 * looked-up views in a holder. Items are appended through addItems, and getView reads them by
 * position. Every row's cover click goes to one shared BannerPlayClickListener, which finds the
 * item again from the position stored in the cover's tag. A thumbnail comes from the image cache
 * when present; otherwise a placeholder shows and a load is started once per item through
 * MediaHelper.loadMovieList.
 */
package dev.fred.webmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class BannerListAdapter extends BaseAdapter {
  private BannerPlayClickListener clickListener;
  private Context context;
  /**
   * Raw list of MediaItem objects, package-private so BannerPlayClickListener can fetch the
   * clicked item by index.
   */
  List items = new ArrayList();
  final BannerDetail bannerDetail;

  public BannerListAdapter(BannerDetail bannerdetail, Context context) {
    bannerDetail = bannerdetail;
    this.context = context;
    // One listener serves all rows; the row is told apart by the Integer position tag set on the
    // cover in getView.
    clickListener = new BannerPlayClickListener(this);
  }

  public final void addItems(List list) {
    items.addAll(list);
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int i) {
    return items.get(i);
  }

  public final long getItemId(int i) {
    // The position doubles as the id.
    return i;
  }

  public final View getView(int i, View view, ViewGroup viewgroup) {
    BannerViewHolder viewHolder;
    if (view == null) {
      // The holder is stored as the row's tag, so a recycled row skips the findViewById calls
      // below.
      view = LayoutInflater.from(context).inflate(R.layout.banner_list_item, viewgroup, false);
      viewHolder = new BannerViewHolder();
      viewHolder.cover = (ImageView) view.findViewById(R.id.cover);
      viewHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
      viewHolder.subtitle = (TextView) view.findViewById(R.id.subtitle);
      viewHolder.title = (TextView) view.findViewById(R.id.title);
      viewHolder.rating = (RatingBar) view.findViewById(R.id.rating);
      viewHolder.ratingText = (TextView) view.findViewById(R.id.rating_text);
      view.setTag(viewHolder);
    } else {
      viewHolder = (BannerViewHolder) view.getTag();
    }
    if (viewHolder.cover != null) {
      // The position tag is reset on every bind because a recycled row still carries the index of
      // the row it last showed.
      viewHolder.cover.setTag(Integer.valueOf(i));
      viewHolder.cover.setOnClickListener(clickListener);
    }
    MediaItem mediaItem = (MediaItem) items.get(i);
    // prepare runs before any getter reads the item.
    mediaItem.prepare();
    String title = mediaItem.getTitle();
    String subtitle = mediaItem.getLabel();
    if (viewHolder.title != null) {
      viewHolder.title.setText(title);
    }
    if (viewHolder.rating != null) {
      // The rating text is parsed as a number and halved for the bar, so a rating of 8 shows four
      // stars; a missing or bad rating shows none.
      try {
        viewHolder.rating.setRating(Float.parseFloat(mediaItem.getRating().trim()) / 2.0f);
      } catch (Exception e) {
        viewHolder.rating.setRating(0);
      }
    }
    if (viewHolder.ratingText != null) {
      // A null rating shows empty text; a non-null one is shown trimmed.
      viewHolder.ratingText.setText(mediaItem.getRating() == null ? "" : mediaItem.getRating().trim());
    }
    if (viewHolder.subtitle != null) {
      // A null or empty label falls back to an episode-count text built from the detail screen and
      // the item.
      if (subtitle == null || "".equals(subtitle)) {
        viewHolder.subtitle.setText(MediaHelper.getEpisodeCountText(bannerDetail, mediaItem));
      } else {
        viewHolder.subtitle.setText(subtitle);
      }
    }
    // Looked up by image URL; a miss leads to the placeholder branch below.
    Bitmap cachedImage = VideoCache.getCachedImage(mediaItem.getImageUrl());
    if (viewHolder.thumbnail != null) {
      if (cachedImage != null) {
        viewHolder.thumbnail.setImageBitmap(cachedImage);
      } else {
        viewHolder.thumbnail.setImageResource(R.drawable.ic_launcher);
        // isImageRequested stops a second load from being started each time the row is redrawn
        // before the first one finishes.
        if (!mediaItem.isImageRequested()) {
          HashMap hashMap = new HashMap();
          if (mediaItem != null) {
            hashMap.put(mediaItem, viewHolder.thumbnail);
          }
          if (!hashMap.isEmpty()) {
            mediaItem.markImageRequested();
            // The map pairs the item with the ImageView to fill, and the detail screen's adapter
            // is passed along with it.
            MediaHelper.loadMovieList(hashMap, bannerDetail.adapter);
          }
        }
      }
    }
    return view;
  }

}
