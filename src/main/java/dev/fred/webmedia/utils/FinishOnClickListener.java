/*
 * Dialog listener that finishes its activity on click only when shouldFinish is true and the
 * activity is non-null; shouldFinish starts false.
 */
package dev.fred.webmedia.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnClickListener
  implements DialogInterface.OnClickListener
{
  private Activity activity;
  private boolean shouldFinish;

  public FinishOnClickListener(Activity activity)
  {
    this.activity = activity;
    shouldFinish = false;
  }

  public final void onClick(DialogInterface dialogInterface, int which)
  {
    if ((shouldFinish) && (activity != null))
      activity.finish();
  }
}
