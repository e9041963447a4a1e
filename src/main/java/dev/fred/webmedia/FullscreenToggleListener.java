/*
 * Flips the detail screen's expanded flag and rebuilds its page buttons for the new state.
 */
package dev.fred.webmedia;

import android.view.View;

final class FullscreenToggleListener implements View.OnClickListener {
  final VideoDetail detail;

  FullscreenToggleListener(VideoDetail videodetail){
    detail = videodetail;
  }

  public final void onClick(View v) {
    detail.expanded = !detail.expanded;
    detail.buildPageButtons(detail.expanded);
  }
}
