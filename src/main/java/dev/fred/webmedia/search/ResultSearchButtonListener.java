/*
 * Restarts the search from the result screen's input. It stores the new query as the shared static
 * one, detaches any running load, resets the list to its progress row and starts loading the first
 * page.
 */
package dev.fred.webmedia.search;

import android.view.View;
import android.widget.AutoCompleteTextView;

import dev.fred.webmedia.R;

final class ResultSearchButtonListener implements View.OnClickListener
{
    final SearchResult result;
    
    ResultSearchButtonListener(SearchResult result)
    {
        this.result = result;
    }
    
    @Override
    public final void onClick(View v)
    {
        AutoCompleteTextView editView = (AutoCompleteTextView)result.findViewById(R.id.search_input_text);
        SearchResult.query = editView.getText().toString();
        // Nulling loadThread makes the old thread's loadResults see that it is no longer current,
        // so that thread drops its results.
        if (result.loadThread != null)
        {
            result.cancelled = true;
            result.loadThread = null;
            result.handler.removeMessages(0);
        }
        SearchResultAdapter adapter = result.adapter;
        adapter.reset();
        adapter.notifyDataSetChanged();
        result.cancelled = false;
        result.pageIndex = 0;
        result.startLoading();
    }
}
