/*
 * AsyncTask that loads posters for a map of media items to image views. doInBackground takes the
 * map as its first parameter, calls VideoCache.loadPoster for each key and publishes each item
 * whose poster loaded while running is true. On the UI thread each update either refreshes the
 * adapter, when one is set, or puts the cached bitmap into that item's view. stop clears running,
 * so the remaining items still load but are not published.
 */
package dev.fred.webmedia.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Map;
import java.util.Set;

import dev.fred.webmedia.model.MediaItem;

public class ImageLoadTask extends AsyncTask
  implements Handler.Callback
{
  private Map imageViews;
  private boolean running = true;
  private BaseAdapter adapter = null;

  protected Object doInBackground(Object[] params)
  {
    imageViews = (Map)params[0];
    Set keyset = imageViews.keySet();
    Object[] keys = keyset.toArray();

    for (Object key : keys)
      if ((VideoCache.loadPoster((MediaItem)key) != null) && (running))
        publishProgress(new Object[] { key });
    return true;
  }

  protected void onProgressUpdate(Object[] items)
  {
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
      return;
    }
    MediaItem item = (MediaItem)items[0];
    ImageView view = (ImageView)imageViews.get(item);
    Bitmap bitmap = VideoCache.getCachedImage(item.getImageUrl());
    if (bitmap != null)
      view.setImageBitmap(bitmap);
  }

  public boolean handleMessage(Message msg)
  {
    return false;
  }

  public final void stop()
  {
    running = false;
  }
  public final void setAdapter(BaseAdapter baseAdapter) {
    adapter = baseAdapter;
  }
}
