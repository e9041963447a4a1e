/*
 * Search screen: a search box plus a grid of recently searched words, each cell opening the result
 * page for its word. onCreate sets up the shared helper, wires the search button to open results
 * for the typed text, and builds the word grid two columns wide from the cached words. Focus is
 * taken off the input on pause and whenever clearSearchFocus is called.
 */
package dev.fred.webmedia.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import dev.fred.webmedia.R;
import dev.fred.webmedia.log.Logger;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

import java.util.List;

public class Search extends Activity
{
    static final String logTag = Search.class.getSimpleName();
    private ResultItemClickListener itemClickListener;
    /**
     * Column count of the word grid; the cell index and cell width in onCreate use the literal 2.
     */
    private final int columns = 2;
    AutoCompleteTextView searchInput = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_search);
        MediaHelper.init(this);
        MediaHelper.setSearch(this);
        
        Button searchButton = (Button)findViewById(R.id.search_button);
        searchButton.setOnClickListener(new SearchButtonListener(this));
        itemClickListener = new ResultItemClickListener(this);
        List<String> searchWords = VideoCache.getSearchWords();
        // With no saved words, the grid keeps whatever the layout file defines.
        if (searchWords.size() > 0)
        {
            TableLayout tableLayout = (TableLayout)findViewById(R.id.search_table_layout);
            tableLayout.removeAllViews();
            int w = MediaHelper.getScreenWidth();
            // Rounds up so the last row can hold an odd word out; for example, 5 words give (5 +
            // 1) / 2 = 3 rows.
            int rows = (searchWords.size() + columns - 1) / columns;
            for (int i = 0; i < rows; i++)
            {
                TableRow row = new TableRow(this);
                for (int h = 0; h < columns; h++)
                {
                    int pos = i * 2 + h;
                    // Ends the last row early when the word count is odd.
                    if (pos >= searchWords.size()) break;
                    TextView text = new TextView(this);
                    String word = searchWords.get(pos);
                    text.setText(word);
                    text.setTextSize(20);
                    text.setSingleLine();
                    // Each cell is half the screen width less 8 pixels; a 720-pixel screen gives
                    // 352.
                    text.setWidth(w / 2 - 8);
                    text.setHeight(56);
                    // The tag carries the word that ResultItemClickListener reads on tap.
                    text.setTag(word);
                    text.setOnClickListener(itemClickListener);
                    row.addView(text);
                }
                tableLayout.addView(row);
            }
            tableLayout.setVisibility(View.VISIBLE);
        }
        
        searchInput = (AutoCompleteTextView)findViewById(R.id.search_input_text);
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
    }
    
    @Override
    protected void onPause()
    {
        Logger.debug();
        searchInput.clearFocus();
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        Logger.debug();
        super.onResume();
    }
    
    public final void clearSearchFocus()
    {
        searchInput.clearFocus();
    }
}
