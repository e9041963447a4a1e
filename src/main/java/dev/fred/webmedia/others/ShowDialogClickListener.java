/*
 * Builds and shows the feedback dialog by inflating its layout and storing the view on the Others
 * activity. The Send button is wired to SubmitFeedbackClickListener, which reads the fields from
 * that stored view, and Cancel only dismisses.
 */
package dev.fred.webmedia.others;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dev.fred.webmedia.R;

final class ShowDialogClickListener implements android.view.View.OnClickListener {
    final Others activity;

    ShowDialogClickListener(Others activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LayoutInflater factory = LayoutInflater.from(activity);
        // The view goes into the dialog, so it is not attached to the root it is inflated against.
        View dialogView = factory.inflate(R.layout.activity_main,
                (ViewGroup) activity.findViewById(R.id.relativelayout), false);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setTitle(R.string.dialog_title);
        alertDialog.setView(dialogView);
        // This must be set before Send can run, and each new dialog replaces the previous view.
        activity.dialogView = dialogView;
        
        alertDialog.setPositiveButton(R.string.dialog_send,
                new SubmitFeedbackClickListener(this));

        // A null listener makes Cancel just dismiss the dialog without reading or logging
        // anything.
        alertDialog.setNegativeButton(R.string.dialog_cancel, null);

        alertDialog.create().show();
    }
}
