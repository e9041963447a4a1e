/*
 * Touch listener for the play view that returns false, leaving every touch event to the view's own
 * handling.
 */
package dev.fred.webmedia;

import android.view.MotionEvent;
import android.view.View;

final class PlayTouchListener implements View.OnTouchListener {
    final PlayView playView;

    PlayTouchListener(PlayView playView){
    this.playView = playView;
  }

    public final boolean onTouch(View view, MotionEvent event){
    return false;
  }

}
