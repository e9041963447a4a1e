/*
 * Click listener that only reads the view's id and takes no other action.
 */
package dev.fred.webmedia;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        v.getId();
    }

}
