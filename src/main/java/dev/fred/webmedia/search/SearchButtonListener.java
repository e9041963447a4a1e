/*
 * Search button handler on the search screen. It opens the result page for the text currently in
 * the input, passing it even when it is empty.
 */
package dev.fred.webmedia.search;

import android.view.View;
import android.widget.AutoCompleteTextView;

import dev.fred.webmedia.R;
import dev.fred.webmedia.utils.MediaHelper;

final class SearchButtonListener implements View.OnClickListener
{
    final Search search;
    
    SearchButtonListener(Search search)
    {
        this.search = search;
    }
    
    @Override
    public final void onClick(View v)
    {
        AutoCompleteTextView editView = (AutoCompleteTextView)search.findViewById(R.id.search_input_text);
        MediaHelper.openPage("SearchResult", 0, editView.getText().toString(), null);
    }
}
