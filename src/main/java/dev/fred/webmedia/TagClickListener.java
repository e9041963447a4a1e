/*
 * Plays the detail screen's video with the keyword taken from the clicked view's String tag.
 */
package dev.fred.webmedia;

import android.view.View;

import dev.fred.webmedia.utils.MediaHelper;

final class TagClickListener implements View.OnClickListener {
  final VideoDetail detail;

  TagClickListener(VideoDetail videodetail){
    detail = videodetail;
  }

    public final void onClick(View v) {
      String keyword = (String) v.getTag();
    MediaHelper.play(detail, detail.video, keyword);
  }
}
