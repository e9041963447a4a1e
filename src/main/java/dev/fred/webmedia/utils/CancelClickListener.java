/*
 * Negative-button listener for the exit dialog; it keeps the dialog reference but does nothing on
 * click, so the dialog simply closes.
 */
package dev.fred.webmedia.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	  final ExitConfirmDialog dialog;

	  CancelClickListener(ExitConfirmDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public final void onClick(DialogInterface dialogInterface, int which)
	  {
	  }
}
