package dev.fred.webmedia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns false so every touch still goes on to the view's normal handling.
 */
final class PlayTouchListener implements View.OnTouchListener {
    final PlayView playView;

    PlayTouchListener(PlayView paramPlayView){
    playView = paramPlayView;
  }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent){
    return false;
  }

}
