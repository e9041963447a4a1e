/*
 * Handles taps on rows of the result list. The progress placeholder is ignored, the load-more row
 * starts fetching the next page, and any other row opens that item's detail view.
 */
package dev.fred.webmedia.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dev.fred.webmedia.R;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

final class ResultItemListener implements AdapterView.OnItemClickListener
{
    final SearchResult result;
    
    ResultItemListener(SearchResult result)
    {
        this.result = result;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        MediaItem item = (MediaItem)result.adapter.getItem(position);
        String sign = item.getId();
        if ("-1".equals(sign)) return;
        if ("-2".equals(sign))
        {
            // A load starts only when no load thread is alive, so repeated taps on load-more can't
            // launch parallel fetches. The row's spinner is shown and its action icon hidden until
            // the adapter redraws it.
            if ((result.loadThread == null) || (!result.loadThread.isAlive()))
            {
                ProgressBar progress = (ProgressBar)view.findViewById(R.id.result_title_progress);
                progress.setVisibility(View.VISIBLE);
                ImageView action = (ImageView)view.findViewById(R.id.result_action);
                action.setVisibility(View.INVISIBLE);
                result.startLoading();
            }
            return;
        }
        MediaHelper.openVideoDetail(result, item);
    }
}
