/*
 * ImageLoadTask tied to a VideoDetail screen; its message handling defers entirely to the
 * ImageLoadTask behaviour.
 */
package dev.fred.webmedia;

import android.os.Message;

import dev.fred.webmedia.utils.ImageLoadTask;

final class VideoDetailImageLoadTask extends ImageLoadTask {
  final VideoDetail detail;

  VideoDetailImageLoadTask(VideoDetail videodetail){
    detail = videodetail;
  }

  public final boolean handleMessage(Message message){
    return super.handleMessage(message);
  }

}
