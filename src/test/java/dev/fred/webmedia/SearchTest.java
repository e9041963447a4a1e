/*
 * Tests the search tab. It covers the hot words it shows, searching by tapping one or by typing a
 * keyword, the nothing-found notice, a second search started while one is loading, and a title
 * that has no rating. Results open under the nested tag Search/SearchResult, and each test reads
 * that page from the LocalActivityManager and checks it after ChannelTest.settle. The search
 * helper types a word on the Search page, taps its button and returns the result page.
 */
package dev.fred.webmedia;

import static dev.fred.webmedia.ChannelTest.rows;
import static dev.fred.webmedia.ChannelTest.settle;
import static dev.fred.webmedia.ChannelTest.tapTwiceWhileLoading;
import static dev.fred.webmedia.MainScreenTest.page;
import static dev.fred.webmedia.MainScreenTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import dev.fred.webmedia.search.Search;
import dev.fred.webmedia.search.SearchResult;
import dev.fred.webmedia.utils.MediaHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  @Test
  public void aHotWordAndATypedKeywordListTheTitlesThatContainThem() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    main.findViewById(R.id.main_button3).performClick();
    Activity search = page(main);
    assertTrue(search instanceof Search);
    assertEquals("搜索", title(main));

    // The hot words are read row by row from the table and come in the catalogue's order.
    List<TextView> words = hotWords(search);
    List<String> texts = new ArrayList<>();
    for (TextView word : words) {
      texts.add(word.getText().toString());
    }
    assertEquals(Arrays.asList("星空", "江湖", "少年", "龙"), texts);

    // Tapping a hot word opens the results with that word already in the result page's input box.
    words.get(0).performClick();
    assertEquals("Search/SearchResult", MediaHelper.getCurrentTag());
    SearchResult result = (SearchResult) main.getLocalActivityManager().getActivity("Search/SearchResult");
    settle(result);
    ListView list = (ListView) result.findViewById(R.id.list);
    // Only the titles that contain the word are listed.
    assertEquals(Arrays.asList("星空下的约定", "星空殖民地"), rows(list));
    assertEquals("星空", ((TextView) result.findViewById(R.id.search_input_text)).getText().toString());

    ((TextView) result.findViewById(R.id.search_input_text)).setText("少年");
    result.findViewById(R.id.search_button).performClick();
    settle(result);
    assertEquals(Arrays.asList("少年与海", "我的少年时代", "机械少年"), rows(list));
  }

  @Test
  public void anUnknownWordShowsTheNothingFoundNotice() {
    Host.boot();
    SearchResult result = search(Host.openMain(), "不存在");
    settle(result);
    assertEquals(View.VISIBLE, result.findViewById(R.id.list_empty).getVisibility());
    assertEquals("没有找到相关影片", ((TextView) result.findViewById(R.id.list_empty)).getText().toString());
    assertEquals(View.GONE, result.findViewById(R.id.list).getVisibility());
  }

  @Test
  public void aSearchStartedWhileTheLastLoadsListsItsResultsOnce() {
    Host.boot();
    SearchResult result = search(Host.openMain(), "少年");
    settle(result);
    View search = result.findViewById(R.id.search_button);
    // The button is tapped twice, the second time while the first search is still loading. The
    // three results must then appear once, not twice.
    tapTwiceWhileLoading(result, search, search);
    assertEquals(Arrays.asList("少年与海", "我的少年时代", "机械少年"),
        rows((ListView) result.findViewById(R.id.list)));
  }

  @Test
  public void aTitleWithoutARatingIsListedWithAnEmptyBar() throws Exception {
    Host.boot();
    // catalogueWith is given the score attribute and an empty string, so the title below is served
    // without its rating.
    Host.catalogueWith(" score=\"6.9\"", "");
    SearchResult result = search(Host.openMain(), "列车");
    settle(result);
    ListView list = (ListView) result.findViewById(R.id.list);
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("最后的列车", ((TextView) row.findViewById(R.id.result_title)).getText().toString());
    // A missing rating gives a bar at 0.
    assertEquals(0f, ((RatingBar) row.findViewById(R.id.result_rating)).getRating(), 0f);
  }

  /** Types the word on the search tab and searches it. */
  private static SearchResult search(WebmediaActivity main, String word) {
    main.findViewById(R.id.main_button3).performClick();
    // Right after the tab click the Search page is the one under its tab tag.
    Activity search = main.getLocalActivityManager().getActivity("Search");
    ((TextView) search.findViewById(R.id.search_input_text)).setText(word);
    search.findViewById(R.id.search_button).performClick();
    return (SearchResult) main.getLocalActivityManager().getActivity("Search/SearchResult");
  }

  /** The hot words of the search page, row by row. */
  private static List<TextView> hotWords(Activity search) {
    TableLayout table = (TableLayout) search.findViewById(R.id.search_table_layout);
    // The table must be visible, or else the hot words were never shown.
    assertEquals(View.VISIBLE, table.getVisibility());
    List<TextView> words = new ArrayList<>();
    for (int r = 0; r < table.getChildCount(); r++) {
      TableRow row = (TableRow) table.getChildAt(r);
      for (int c = 0; c < row.getChildCount(); c++) {
        words.add((TextView) row.getChildAt(c));
      }
    }
    return words;
  }
}
