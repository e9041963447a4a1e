/*
 * Opens the result page for a recent search word when its cell on the search screen is tapped. The
 * word is read from the tapped view's tag.
 */
package dev.fred.webmedia.search;

import android.view.View;

import dev.fred.webmedia.utils.MediaHelper;

final class ResultItemClickListener implements View.OnClickListener
{
    final Search search;
    
    ResultItemClickListener(Search search)
    {
        this.search = search;
    }
    
    @Override
    public final void onClick(View v)
    {
        String word = (String)v.getTag();
        MediaHelper.openPage("SearchResult", 0, word, null);
    }
}
