/*
 * Shows the play history list and exposes a static handler through which other code switches
 * select mode or clears history. onCreate builds the adapter and row click handling, and onResume
 * reloads history and leaves select mode. onDestroy clears the static handler.
 */
package dev.fred.webmedia.playhistory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ListView;

import dev.fred.webmedia.NoOpClickListener;
import dev.fred.webmedia.R;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

import java.util.List;

public class Playhistory extends Activity {

    /**
     * Refers to the handler of the most recently constructed instance and is null after that
     * instance is destroyed.
     */
    public static Handler handler;

    HistoryAdapter adapter;
    private ListView listView;
    private NoOpClickListener service = null;
    /**
     * Toggled by PlayhistoryHandler and read by the adapter and both listeners to choose between
     * delete and open or play.
     */
    boolean selectMode = false;
    /**
     * Holds the media item waiting for delete confirmation.
     */
    MediaItem pendingEntry;

    public Playhistory() {
        // The handler is bound to the looper of the thread constructing the activity, so its
        // messages run there.
        handler = new PlayhistoryHandler(this, Looper.myLooper());
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playhistory);

        selectMode = false;

        List items = MediaHelper.getHistory();
        HistoryItemClickListener itemListener = null;

        adapter = new HistoryAdapter(this, getBaseContext(), items);
        listView = (ListView) findViewById(R.id.playhistory_list);
        listView.setAdapter(adapter);
        itemListener = new HistoryItemClickListener(this);
        listView.setOnItemClickListener(itemListener);
    }

    @Override
    protected void onResume() {
        // Every return to the screen leaves select mode and reloads history, so changes made
        // elsewhere appear.
        selectMode = false;
        List items = MediaHelper.getHistory();
        adapter.replaceItems(items);
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler = null;
        super.onDestroy();
    }

}
