/*
 * Worker thread that loads one image from a path through VideoCache and, if a bitmap comes back,
 * posts SetBitmapRunnable to the main list's handler so the ImageView is set on the handler's
 * thread.
 */
package dev.fred.webmedia;

import android.graphics.Bitmap;
import android.widget.ImageView;

import dev.fred.webmedia.utils.VideoCache;

final class BitmapLoaderThread extends Thread {
    Bitmap bitmap;
  final MainListview listview;
    private String path;
    ImageView imageView;

    public BitmapLoaderThread(MainListview mainlistview, String s, ImageView imageview){
    listview = mainlistview;
    path = s;
    imageView = imageview;
  }

  public final void run(){
    bitmap = VideoCache.loadImage(path, 1);
    // A failed load leaves the view as it was.
    if (bitmap != null) {
      Runnable setBitmapRunnable = new SetBitmapRunnable(this);
      listview.handler.post(setBitmapRunnable);
    }
  }


}
