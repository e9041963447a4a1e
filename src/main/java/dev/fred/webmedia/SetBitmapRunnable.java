/*
 * Sets the loader thread's finished bitmap on its ImageView when the handler runs it.
 */
package dev.fred.webmedia;

final class SetBitmapRunnable implements Runnable {
    final BitmapLoaderThread loader;

    SetBitmapRunnable(BitmapLoaderThread bitmaploaderthread){
    loader = bitmaploaderthread;
  }


  public final void run(){
    loader.imageView.setImageBitmap(loader.bitmap);
  }
}
