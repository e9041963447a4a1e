/*
 * Lists the videos of one channel, with two tabs that choose date or hot ordering. startLoading
 * starts a LoadThread that runs fetchPage off the calling thread, and fetchPage posts
 * UpdateViewRunnable or LoadFinishedRunnable back through the handler. The listeners and runnables
 * read and write this activity's package fields (page, hasMore, loading, loadThread, cancelled,
 * results) directly. Thumbnails are fetched only for visible rows once scrolling stops, and the
 * scroll position is kept across stop and start.
 */
package dev.fred.webmedia.channel;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dev.fred.webmedia.R;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.ImageLoadTask;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDetail extends Activity implements OnScrollListener {
	/**
	 * Static, so it outlives this instance: a later ChannelDetail started without the "1" extra
	 * reuses the last channel id.
	 */
	private static String channelId = null;

	ListView listView;
	ChannelListAdapter adapter;
	TextView emptyView;
	/**
	 * Set in onStop; while it stays -1, onStart loads data instead of restoring the scroll
	 * position.
	 */
	private int savedPosition = -1;
	private int savedOffset = -1;

	/**
	 * Selected tab; it starts on the latest-videos tab, which fetchPage maps to date ordering.
	 */
	int tabId = R.id.TabLatestVideo;

	/**
	 * Pages already fetched; fetchPage requests page + 1 and increments this only when its result
	 * is positive.
	 */
	int page = 0;
	boolean hasMore = false;

	boolean loading = false;
	Handler handler = null;
	Thread loadThread = null;
	boolean cancelled = false;

	/**
	 * Handed from the load thread to UpdateViewRunnable, which passes it to the adapter.
	 */
	List results = null;

	public ChannelDetail() {
		handler = new DetailHandler(this);
	}

	/**
	 * Synchronized on the activity, so an old load and one started by a tab switch run one after
	 * the other, never together.
	 */
	final synchronized void fetchPage() {
		VideoCache parser = new VideoCache();
		int ret;
		String type = "date";
		if (tabId == R.id.TabSoft) {
			type = "hot";
		}
		// Example: on the hot tab with page 2, this requests page 3 with type "hot".
		ret = parser.searchVideos(channelId, null, page + 1, type);

		// A tab switch detaches the running load from loadThread, so a stale load's results are
		// dropped.
		if (!cancelled && loadThread == Thread.currentThread()) {
			// A result of -1 goes to LoadFinishedRunnable; any other result sets hasMore from ret
			// > 0 and hands the new movie list to UpdateViewRunnable.
			if (ret == -1) {
				Runnable r = new LoadFinishedRunnable(this);
				handler.post(r);
			} else {
				hasMore = ret > 0;
				if (hasMore) {
					page++;
				}
				results = parser.getMovies();
				Runnable r = new UpdateViewRunnable(this);
				handler.post(r);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	private ImageLoadTask myTask = null;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Any scroll motion stops the running thumbnail task, so it does not keep loading while
		// rows move.
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (null != myTask) {
				myTask.stop();
				myTask.cancel(false);
			}
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			int count = listView.getChildCount();

			// There is nothing to load when no rows are shown or the first visible position lies
			// past the adapter's count.
			if (first > listView.getCount() || count <= 0)
				return;

			Map<MediaItem, ImageView> tmp = new HashMap<MediaItem, ImageView>();
			// Child i sits at adapter position first + i. For example, first 10 with 5 children
			// checks items 10 to 14 and keeps only those whose thumbnail is not loaded yet.
			for (int i = 0; i < count; ++i) {
				MediaItem mi = (MediaItem) adapter.getItem(i + first);
				if (mi != null && !mi.isThumbnailLoaded()) {
					View ff = listView.getChildAt(i);
					ImageView iv = (ImageView) ff
							.findViewById(R.id.video_entry_thumbnail_image);
					if (iv != null) {
						tmp.put(mi, iv);
					}
				}
			}

			// An earlier task that has not finished is cancelled with interruption before a fresh
			// task takes this batch of rows.
			if (!tmp.isEmpty()) {
				if (null != myTask
						&& myTask.getStatus() != AsyncTask.Status.FINISHED) {
					myTask.cancel(true);
				}
				myTask = new ChannelImageLoadTask(this);
				myTask.execute(tmp);
			}
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.channelmovielist);

		// The channel id arrives in the intent extra keyed "1".
		String id = getIntent().getStringExtra("1");
		if (id != null)
			channelId = id;

		emptyView = (TextView) findViewById(R.id.MediaListTextEmpty);

		TabClickListener tabListener = new TabClickListener(this);
		Button btn;
		btn = (Button) findViewById(R.id.TabLatestVideo);
		btn.setOnClickListener(tabListener);
		btn = (Button) findViewById(R.id.TabSoft);
		btn.setOnClickListener(tabListener);

		adapter = new ChannelListAdapter(this, this.getBaseContext(), this);

		listView = (ListView) findViewById(R.id.MediaList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(this);
	}

	/**
	 * loading is set before the thread starts; the runnables posted by fetchPage clear it again.
	 */
	final void startLoading() {
		loadThread = new LoadThread(this);
		loading = true;
		loadThread.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A saved position means the activity was stopped before, so the scroll position is
		// restored instead of loading again.
		if (savedPosition >= 0) {
			listView.setSelectionFromTop(savedPosition, savedOffset);
		} else {
			startLoading();
		}
	}

	@Override
	protected void onStop() {
		if (listView != null) {
			// savedOffset is the pixel top of the first visible row; it keeps its old value when
			// no row is shown.
			savedPosition = listView.getFirstVisiblePosition();
			View view = listView.getChildAt(0);
			if (view != null)
				savedOffset = view.getTop();
		}
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MediaHelper.resumeLast(this.getParent());
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// Back is consumed on both down and up, and resumeLast runs only on up, so one press acts
		// once; other keys take the normal route.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				MediaHelper.resumeLast(this.getParent());
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}
}
