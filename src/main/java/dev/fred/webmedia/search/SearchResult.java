/*
 * Result screen: it takes the query from the launching intent, lists matching items through the
 * adapter and fetches pages on a background thread. startLoading starts a SearchLoadThread that
 * calls loadResults. loadResults queries the cache for the next page and posts a runnable to the
 * UI thread through the handler. pageIndex, hasMore, loading, cancelled and results are shared
 * between that thread and the UI thread. The scroll position saved in onStop is restored in
 * onStart in place of a fresh load.
 */
package dev.fred.webmedia.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import dev.fred.webmedia.R;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.tracking.AppTracker;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

import java.util.List;

public class SearchResult extends Activity
{
    static final String logTag = SearchResult.class.getSimpleName();
    /**
     * Static, so the last query outlives a single instance and the search button can replace it.
     */
    static String query;
    ListView listView;
    TextView emptyView;
    /**
     * Stays -1 until onStop records a position; onStart uses that to tell a first start from a
     * return.
     */
    private int scrollPosition = -1;
    private int scrollOffset = -1;
    /**
     * Count of pages already loaded; the fetch asks for page pageIndex + 1.
     */
    int pageIndex = 0;
    boolean hasMore = false;
    boolean loading = false;
    Handler handler = null;
    Thread loadThread = null;
    boolean cancelled = false;
    SearchResultAdapter adapter = null;
    List<MediaItem> results = null;
    
    public SearchResult()
    {
        handler = new ResultMessageHandler(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_result);
        AutoCompleteTextView searchInput = (AutoCompleteTextView)findViewById(R.id.search_input_text);
        
        Intent callbackIntent = getIntent();
        String q = callbackIntent.getStringExtra("1");
        // Without the extra, the previous static query is kept; an empty one is stored but not put
        // into the input.
        if (q != null)
        {
            query = q;
            if (!"".equals(query))
                searchInput.setText(query);
        }
        
        emptyView = (TextView)findViewById(R.id.list_empty);
        adapter = new SearchResultAdapter(this, getBaseContext(), this);
        listView = (ListView)findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ResultItemListener(this));

        Button searchButton = (Button)findViewById(R.id.search_button);
        searchButton.setOnClickListener(new ResultSearchButtonListener(this));
        searchInput = (AutoCompleteTextView)findViewById(R.id.search_input_text);
        searchInput.setOnTouchListener(new ResultTouchListener(this));
        searchInput.setOnFocusChangeListener(new ResultFocusListener(this));
    }
    
    // Runs on the load thread; results are handed to the UI thread through the handler.
    final synchronized void loadResults()
    {
        // A fresh cache object for each fetch; its movie list is read below as this page's
        // results.
        VideoCache c = new VideoCache();
        int count = c.searchVideos(null, query, pageIndex + 1, null);
        // A new search detaches the running load from loadThread.
        boolean dropped = cancelled || loadThread != Thread.currentThread();
        AppTracker.getInstance();
        // Dropped loads are still logged, with 2 in place of the count.
        AppTracker.logSearch(query, dropped ? 2 : count);
        // Returns before touching shared state, so a stale load can't overwrite the new search's
        // page or results.
        if (dropped) return;
        // A count of -1 only redisplays what the adapter holds. Any other count is stored, and a
        // positive one sets hasMore and advances pageIndex: a count of 20 on page 0 moves
        // pageIndex to 1, so load-more asks for page 2.
        if (count == -1)
        {
            ResultDisplayRunnable displayRunnable = new ResultDisplayRunnable(this);
            handler.post(displayRunnable);
        }
        else
        {
            hasMore = count > 0;
            if (hasMore) pageIndex++;
            results = c.getMovies();
            ResultEmptyRunnable emptyRunnable = new ResultEmptyRunnable(this);
            handler.post(emptyRunnable);
        }
    }
    
    final void startLoading()
    {
        // loading stays true until a posted runnable clears it, and meanwhile the adapter draws
        // load-more with a spinner.
        loadThread = new SearchLoadThread(this);
        loading = true;
        loadThread.start();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        // A recorded position means the list already holds data, so it is scrolled back rather
        // than fetched again.
        if (scrollPosition >= 0)
        {
            listView.setSelectionFromTop(scrollPosition, scrollOffset);
        }
        else
        {
            startLoading();
        }
    }
    
    @Override
    protected void onStop()
    {
        if (listView != null)
        {
            scrollPosition = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            if (v != null)
            {
                scrollOffset = v.getTop();
            }
        }
        super.onStop();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean r = true;
        // Back is consumed on both its down and its up event; only the up event resumes the
        // previous screen through the parent activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                MediaHelper.resumeLast(getParent());
            }
        }
        else
        {
            r = super.dispatchKeyEvent(event);
        }
        return r;
    }
}
