/*
 * Backs a channel's list view with media items and two placeholder entries. A loading entry with
 * id "-1" is shown until items arrive, and a footer entry with id "-2" is appended when the
 * channel detail reports more items. setItems and addFooter strip the placeholders before adding,
 * and reset returns the list to the loading entry alone. getView picks one of three row layouts by
 * item id and fills real entries with title, rating, count and thumbnail, requesting uncached
 * thumbnails once per item. None of the mutators call notifyDataSetChanged, so callers must.
 */
package dev.fred.webmedia.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import dev.fred.webmedia.R;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChannelListAdapter extends BaseAdapter {

    private Context context;
    /**
     * One listener is shared by every row, and it finds its item through the position stored in
     * the button's tag.
     */
    private ChannelItemClickListener clickListener;
    /**
     * Supplies hasMore, loading and the adapter handed to MediaHelper, and is passed to
     * getEpisodeCountText.
     */
    final ChannelDetail detail;
    /**
     * Holds MediaItem objects, placeholders included, and ChannelItemClickListener indexes it
     * directly by row position.
     */
    List items = new ArrayList();
    /**
     * getView recognises these placeholders by the ids "-1" and "-2" they are built with.
     */
    private MediaItem loadingItem, footerItem;
    private ChannelDetail cd = null;
    
    public ChannelListAdapter(ChannelDetail detail, Context context, ChannelDetail cd) {
        super();
        this.detail = detail;
        this.context = context;
        this.cd = cd;
        clickListener = new ChannelItemClickListener(this);

        loadingItem = new MediaItem("-1");
        footerItem = new MediaItem("-2");
        
        // Starting with the loading entry makes the list show "Loading" before any data has been
        // set.
        items.add(loadingItem);
    }

    /**
     * Appends rather than replaces, so pages accumulate: with [A, B, footer], setItems([C]) gives
     * [A, B, C].
     */
    public void setItems(List items) {
        removePlaceholders();
        this.items.addAll(items);
    }

    /**
     * Removing placeholders first keeps the footer from being duplicated and drops the loading
     * entry, so the footer is appended only while detail.hasMore is true.
     */
    public void addFooter() {
        removePlaceholders();
        if (detail.hasMore) {
            items.add(footerItem);
        }
    }

    /**
     * Each placeholder is removed only if present, so calling this on a list with neither
     * placeholder changes nothing.
     */
    private void removePlaceholders() {
        if (items.indexOf(loadingItem) != -1) {
            items.remove(loadingItem);
        }
        if (items.indexOf(footerItem) != -1) {
            items.remove(footerItem);
        }
    }

    /**
     * Discards every loaded item, so the next setItems starts from an empty page list.
     */
    public void reset() {
        items.clear();
        items.add(loadingItem);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the item id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so state such as the
        // footer's centred gravity never carries over to another row.
        View view = LayoutInflater.from(context).inflate(R.layout.video_entry,
                parent, false);

        ImageView button = (ImageView) view.findViewById(R.id.video_entry_voice_button);
        if (button != null) {
            // The position tag is what ChannelItemClickListener uses to map a tap back to the
            // item.
            button.setTag(position);
            button.setOnClickListener(clickListener);
        }

        ImageView thumbnail = (ImageView) view
                .findViewById(R.id.video_entry_thumbnail_image);
        TextView title = (TextView) view.findViewById(R.id.video_entry_text);
        TextView moviecount = (TextView) view
                .findViewById(R.id.video_entry_moviecount_text);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.video_entry_progress);
        RatingBar rb = (RatingBar) view.findViewById(R.id.list_item_bar);
        TextView tv = (TextView) view.findViewById(R.id.list_item_label);

        MediaItem item = (MediaItem) items.get(position);
        String id = item.getId();
        if ("-1".equals(id)) {
            // set up Loading entry
            thumbnail.setImageResource(R.drawable.videothumb_small);
            title.setText(R.string.Loading);
            thumbnail.setVisibility(View.VISIBLE);
            pb.setVisibility(View.VISIBLE);
            button.setVisibility(View.INVISIBLE);
            moviecount.setVisibility(View.GONE);
            rb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        // footer entry
        } else if ("-2".equals(id)) {
            title.setText(R.string.ItemsPerChannel);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            // While the next page is loading, the footer shows a spinner beside its text, and
            // otherwise only the text remains.
            if (detail.loading) {
                // show Spinner
                thumbnail.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                button.setVisibility(View.INVISIBLE);
                moviecount.setVisibility(View.GONE);
                rb.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            } else {
                thumbnail.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                moviecount.setVisibility(View.GONE);
                rb.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            }
        } else {            
            // show Channel entry
            thumbnail.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            moviecount.setVisibility(View.VISIBLE);
            rb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);

            String textTitle = item.getTitle();
            String textCount = item.getLabel();

            if (title != null) {
                title.setText(textTitle);
            }
            
            if (rb != null) {
                // The rating text is halved for the bar, e.g. "7.0" becomes 3.5. A rating that is
                // missing or not a number leaves the bar empty.
                try {
                    String s = item.getRating().trim();
                    float f = Float.parseFloat(s);          
                    f = f /2f;
                    rb.setRating(f);
                } catch (Exception e) {
                }
            }

            // The label shows the raw trimmed rating text, e.g. "7.0", next to the halved bar
            // value.
            if (tv != null && item.getRating() != null) {
                tv.setText(item.getRating().trim());
            }

            if (moviecount != null) {
                // An empty or null movie count falls back to text computed by MediaHelper.
                if (textCount == null || "".equals(textCount)) {
                    textCount = MediaHelper
                            .getEpisodeCountText(detail, item);
                }
                moviecount.setText(textCount);
            }

            // The cache is keyed by image URL, and on a miss the default drawable is shown until a
            // load completes.
            Bitmap thumbImage = VideoCache.getCachedImage(item.getImageUrl());

            if (thumbnail != null) {
                if (thumbImage != null) {
                    thumbnail.setImageBitmap(thumbImage);
                } else {            
                    thumbnail.setImageResource(R.drawable.videothumb_small);
                    // Marking the item before the load means later redraws of this row do not
                    // start another request for the same image.
                    if (!item.isImageRequested()) {
                        Map mm = new HashMap();
                        if (item != null) {
                            // The map pairs the item with the ImageView that should receive its
                            // image.
                            mm.put(item, thumbnail);
                        }
                        if (!mm.isEmpty()) {
                            item.markImageRequested();
                            MediaHelper.loadMovieList(mm, detail.adapter);
                        }
                    }
                }
            }
        }       

        return view;
    }
}
