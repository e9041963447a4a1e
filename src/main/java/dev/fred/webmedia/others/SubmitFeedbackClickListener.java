/*
 * Runs when Send is pressed in the feedback dialog, reading the title and body fields from the
 * view stored on Others and logging them through AppTracker.
 */
package dev.fred.webmedia.others;

import android.content.DialogInterface;
import android.widget.EditText;

import dev.fred.webmedia.R;
import dev.fred.webmedia.tracking.AppTracker;

final class SubmitFeedbackClickListener implements
        DialogInterface.OnClickListener {
    final ShowDialogClickListener showDialogClickListener;

    SubmitFeedbackClickListener(
            ShowDialogClickListener showDialogClickListener) {
        this.showDialogClickListener = showDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editTitle = (EditText) showDialogClickListener.activity.dialogView
                .findViewById(R.id.dialog_edittextTitle);
        EditText editBody = (EditText) showDialogClickListener.activity.dialogView
                .findViewById(R.id.dialog_edittextBody);
        
        // Feedback is logged when at least one field has text, so an empty title with body "Hi" is
        // still sent, while two empty fields send nothing.
        if (!editBody.getText().toString().equals("") || !editTitle.getText().toString().equals(""))
            AppTracker.getInstance().logFeedback(editTitle.getText().toString(), editBody.getText().toString());
    }

}
