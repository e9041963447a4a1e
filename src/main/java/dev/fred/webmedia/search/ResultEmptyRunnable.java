/*
 * Runs on the UI thread after a fetch returns a count other than -1. It moves the fetched page
 * into the adapter or, when the first page brought nothing and no more pages exist, shows the
 * empty view.
 */
package dev.fred.webmedia.search;

import android.widget.ListView;
import android.widget.TextView;

final class ResultEmptyRunnable implements Runnable
{
    final SearchResult result;
    
    ResultEmptyRunnable(SearchResult result)
    {
        this.result = result;
    }
    
    @Override
    public final void run()
    {
        // The empty case needs all three: no page list, no further pages, and no page counted as
        // loaded.
        if ((result.results == null) && (!result.hasMore) && (result.pageIndex == 0))
        {
            result.loading = false;
            result.listView.setVisibility(ListView.GONE);
            result.emptyView.setVisibility(TextView.VISIBLE);
        }
        else
        {
            result.emptyView.setVisibility(TextView.GONE);
            SearchResultAdapter adapter = result.adapter;
            adapter.addResults(result.results);
            adapter.appendLoadMore();
            // loading is cleared before the refresh, so the load-more row is drawn without its
            // spinner.
            result.loading = false;
            adapter.notifyDataSetChanged();
            result.listView.setVisibility(ListView.VISIBLE);
        }
    }
}
