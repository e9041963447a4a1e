/*
 * Background task that loads posters for the MediaItem keys of the map passed as its first
 * parameter. Each item whose poster loads while the task is active publishes progress, and
 * onProgressUpdate then refreshes the main list's channelListAdapter on the UI thread.
 */
package dev.fred.webmedia;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.VideoCache;

import java.util.Iterator;
import java.util.Map;

final class BitmapLoadTask extends AsyncTask
  implements Handler.Callback
{
  private boolean active = true;
 final MainListview listview;
  private Map pending;

  BitmapLoadTask(MainListview mainlistview){
    listview = mainlistview;
  }

  public final boolean handleMessage(Message message){
    return false;
  }

    protected final Object doInBackground(Object[] object){
    // Only the map's keys are read here; its ImageView values are not used.
    pending = ((Map[]) object)[0];
    Iterator iterator = pending.keySet()
      .iterator();
    while (iterator.hasNext()) {
      MediaItem mediaItem = (MediaItem)iterator.next();
      if (VideoCache.loadPoster(mediaItem) != null && active) {
	publishProgress(mediaItem);
      }
    }
    return true;
  }

    protected final void onProgressUpdate(Object[] objs){
    listview.channelListAdapter.notifyDataSetChanged();
  }


}
