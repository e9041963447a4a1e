/*
 * Runs on the UI thread after a fetch reports -1. It clears the loading flag, then either replaces
 * the list with the empty view or refreshes the list, and in both cases shows the no-playlist
 * dialog.
 */
package dev.fred.webmedia.search;

import android.widget.ListView;
import android.widget.TextView;

import dev.fred.webmedia.utils.MediaHelper;

final class ResultDisplayRunnable implements Runnable
{
    final SearchResult result;
    
    ResultDisplayRunnable(SearchResult result)
    {
        this.result = result;
    }
    
    @Override
    public final void run()
    {
        SearchResultAdapter adapter = result.adapter;
        boolean empty = true;
        result.loading = false;
        // The list counts as empty when it has no rows, or only one row that is a placeholder
        // ("-1" progress or "-2" load-more). For example, the lone progress row left by reset
        // counts as empty.
        if (adapter.items.size() > 0)
        {
            if (adapter.items.size() < 2)
            {
                String sign = adapter.items.get(0).getId();
                if (("-2".equals(sign)) || ("-1".equals(sign)))
                {
                    empty = true;
                }
                else
                {
                    empty = false;
                }
            }
            else
            {
                empty = false;
            }
        }
        
        if (empty)
        {
            result.listView.setVisibility(ListView.GONE);
            result.emptyView.setVisibility(TextView.VISIBLE);
        }
        else
        {
            // appendLoadMore strips the placeholders and adds load-more back only when hasMore is
            // set.
            adapter.appendLoadMore();
            adapter.notifyDataSetChanged();
        }
        MediaHelper.showNoPlaylistDialog(result);
    }
}
