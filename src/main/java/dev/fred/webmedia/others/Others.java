/*
 * Shows a title-less screen with two buttons: one opens a feedback dialog and the other posts a
 * request to the app's main activity.
 */
package dev.fred.webmedia.others;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import dev.fred.webmedia.R;

public class Others extends Activity {

    /**
     * Holds the view of the most recently opened feedback dialog so SubmitFeedbackClickListener
     * can read its text fields.
     */
    View dialogView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.others);
        Button button = (Button) findViewById(R.id.others_sendfeedback);
        button.setOnClickListener(new ShowDialogClickListener(this));

        button = (Button) findViewById(R.id.others_sendmessage);
        button.setOnClickListener(new SendMessageClickListener(this));
    }
}
