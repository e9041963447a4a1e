/*
 * Backs the result list with real MediaItem rows plus at most one placeholder row. That row is
 * either the progress row "-1" before the first page or the load-more row "-2" after a page with
 * more to come. The runnables call addResults and then appendLoadMore, each first stripping
 * placeholders, and reset returns the list to the single progress row. getView inflates a fresh
 * row on every call, styles it by row kind, fills in rating and label, and requests a poster once
 * per item when none is cached.
 */
package dev.fred.webmedia.search;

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

final class SearchResultAdapter extends BaseAdapter
{
    final SearchResult resultActivity;
    /**
     * Read directly by the runnables and click listeners in this package.
     */
    List<MediaItem> items = new ArrayList<MediaItem>();
    // Placeholder rows: "-1" shows the initial progress row, "-2" the load-more row.
    private MediaItem progressItem;
    private MediaItem loadMoreItem;
    private Context context;
    private SearchResult host;
    /**
     * One listener serves every row and finds its row from the position tag set in getView.
     */
    private ResultActionClickListener clickListener = new ResultActionClickListener(this);
    
    public SearchResultAdapter(SearchResult resultActivity, Context context, SearchResult host)
    {
        super();
        this.resultActivity = resultActivity;
        this.context = context;
        this.host = host;
        progressItem = new MediaItem("-1");
        loadMoreItem = new MediaItem("-2");
        // A new list starts with the progress row, so loading shows before the first page arrives.
        items.add(progressItem);
    }
    
    public final void addResults(List results)
    {
        removeSentinels();
        // A null or empty page only strips the placeholders.
        if ((results != null) && (results.size() > 0))
        {
            items.addAll(results);
        }
    }
    
    public final void appendLoadMore()
    {
        removeSentinels();
        // Load-more goes after the real rows, and only when the last fetch reported more pages.
        if (resultActivity.hasMore)
        {
            items.add(loadMoreItem);
        }
    }
    
    private void removeSentinels()
    {
        // Removes one occurrence of each; the other methods keep at most one of each in the list.
        if (items.indexOf(progressItem) != -1) items.remove(progressItem);
        if (items.indexOf(loadMoreItem) != -1) items.remove(loadMoreItem);
    }
    
    public final void reset()
    {
        items.clear();
        items.add(progressItem);
    }
    
    @Override
    public final int getCount()
    {
        return items.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
        // Row ids are just positions, so they shift when rows are added or removed.
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so each call inflates and wires a fresh row.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.main_result_row, parent, false);
        ImageView resultAction = (ImageView)rowView.findViewById(R.id.result_action);
        // This position tag tells ResultActionClickListener which item to play.
        resultAction.setTag(position);
        resultAction.setOnClickListener(clickListener);
        ImageView poster = (ImageView)rowView.findViewById(R.id.movie_list_poster);
        TextView title = (TextView)rowView.findViewById(R.id.result_title);
        TextView subLabel = (TextView)rowView.findViewById(R.id.result_vod_label);
        ProgressBar progress = (ProgressBar)rowView.findViewById(R.id.result_title_progress);
        RatingBar rating = (RatingBar)rowView.findViewById(R.id.result_rating);
        TextView filterText = (TextView)rowView.findViewById(R.id.result_stars_text);
        MediaItem item = items.get(position);
        String sign = item.getId();
        // Progress row: app icon, initial title and spinner, with no action icon or details.
        if ("-1".equals(sign))
        {
            poster.setImageResource(R.drawable.icon);
            title.setText(R.string.init_page);
            poster.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            resultAction.setVisibility(View.INVISIBLE);
            subLabel.setVisibility(View.GONE);
            rating.setVisibility(View.GONE);
            filterText.setVisibility(View.GONE);
        }
        else if ("-2".equals(sign))
        {
            title.setText(R.string.result_load_more);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            // While a fetch runs, the load-more row shows a spinner; otherwise it shows only its
            // centred title.
            if (resultActivity.loading)
            {
                poster.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                resultAction.setVisibility(View.INVISIBLE);
                subLabel.setVisibility(View.GONE);
                rating.setVisibility(View.GONE);
                filterText.setVisibility(View.GONE);
            }
            else
            {
                poster.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                resultAction.setVisibility(View.GONE);
                subLabel.setVisibility(View.GONE);
                rating.setVisibility(View.GONE);
                filterText.setVisibility(View.GONE);
            }
        }
        else
        {
            poster.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            resultAction.setVisibility(View.VISIBLE);
            subLabel.setVisibility(View.VISIBLE);
            rating.setVisibility(View.VISIBLE);
            filterText.setVisibility(View.VISIBLE);
            final String t = item.getTitle();
            String label = item.getLabel();
            String imgUrl = item.getImageUrl();
            if (title != null)
            {
                title.setText(t);
            }
            if (rating != null)
            {
                // Ratings are text on a 0 to 10 scale, halved for the stars, e.g. "7.8" gives 3.9
                // stars; a missing or bad rating gives none.
                try
                {
                    rating.setRating(Float.parseFloat(item.getRating().trim()) / 2);
                }
                catch (Exception e)
                {
                    rating.setRating(0);
                }
            }
            // The raw rating text is shown beside the stars even when it fails to parse.
            if (filterText != null && item.getRating() != null)
            {
                filterText.setText(item.getRating().trim());
            }
            if (subLabel != null)
            {
                // Without a label, the subtitle falls back to an episode count text built from the
                // item.
                if ((label != null) && (!"".equals(label)))
                {
                    subLabel.setText(label);
                }
                else
                {
                    label = MediaHelper.getEpisodeCountText(resultActivity, item);
                    subLabel.setText(label);
                }
            }
            // A cached bitmap is shown at once; otherwise the app icon stands in while the image
            // is requested.
            Bitmap image = VideoCache.getCachedImage(imgUrl);
            if (image != null)
            {
                poster.setImageBitmap(image);
            }
            else
            {
                poster.setImageResource(R.drawable.icon);
                // The requested mark limits this to once per item, so redrawing the row doesn't
                // queue the same image again.
                if (!item.isImageRequested())
                {
                    // A one-entry map ties this item to this row's poster view; the adapter is
                    // passed along with it.
                    Map<MediaItem, ImageView> cellMap = new HashMap<MediaItem, ImageView>();
                    if (item != null)
                    {
                        cellMap.put(item, poster);
                    }
                    if (!cellMap.isEmpty())
                    {
                        item.markImageRequested();
                        MediaHelper.loadMovieList(cellMap, resultActivity.adapter);
                    }
                }
            }
        }
        return rowView;
    }
}
