/*
 * Positive-button listener for the exit dialog: it logs the close event, finishes the dialog's
 * activity and then ends the process with status 0.
 */
package dev.fred.webmedia.utils;

import android.content.DialogInterface;

import dev.fred.webmedia.tracking.AppTracker;

final class ExitClickListener implements DialogInterface.OnClickListener
{
	final ExitConfirmDialog dialog;

	ExitClickListener(ExitConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

  public final void onClick(DialogInterface dialogInterface, int which)
  {
    AppTracker.getInstance().logClose();
    dialog.activity.finish();
    System.exit(0);
  }
}
