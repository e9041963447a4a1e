/*
 * Robolectric tests of the channel tab's film category: its first page and load-more row, the
 * switch between the two order tabs, a row tap that opens a video's detail, and a film without a
 * rating. Each test boots a fresh host, opens the main screen and waits with settle for the page's
 * background load before reading the rows.
 */
package dev.fred.webmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import dev.fred.webmedia.channel.Channel;
import dev.fred.webmedia.channel.ChannelDetail;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
  @Test
  public void aCategoryListsByDateLoadsMoreAndSortsByPopularity() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    main.findViewById(R.id.main_button2).performClick();
    Activity channel = MainScreenTest.page(main);
    assertTrue(channel instanceof Channel);
    assertEquals("频道", MainScreenTest.title(main));

    channel.findViewById(R.id.CategoryImageFilm).performClick();
    // The detail runs as a child activity of the main screen, under the tag that MediaHelper
    // reports as current.
    ChannelDetail detail = (ChannelDetail) main.getLocalActivityManager().getActivity("Channel/ChannelDetail");
    assertEquals("Channel/ChannelDetail", MediaHelper.getCurrentTag());
    assertEquals("电影", MainScreenTest.title(main));
    ListView list = (ListView) detail.findViewById(R.id.MediaList);
    settle(detail);
    // Five films, then the "-2" row, since the server reports more pages.
    assertEquals(Arrays.asList("城南旧梦", "江湖夜雨", "星空下的约定", "雾中追踪", "最后的列车", "-2"), rows(list));

    // Position 5 is the "-2" row; its tap fetches the last page, so two films are appended and no
    // load-more row remains.
    click(list, 5);
    settle(detail);
    assertEquals(Arrays.asList("城南旧梦", "江湖夜雨", "星空下的约定", "雾中追踪", "最后的列车", "归途", "少年与海"),
        rows(list));

    // The other order tab starts again at page one, with the same films reordered and a new "-2"
    // row.
    detail.findViewById(R.id.TabSoft).performClick();
    settle(detail);
    assertEquals(Arrays.asList("江湖夜雨", "城南旧梦", "雾中追踪", "星空下的约定", "归途", "-2"), rows(list));

    // Row 0 now holds the first film of the new order, and that film's detail must open.
    click(list, 0);
    Activity video = MainScreenTest.page(main);
    assertTrue(video instanceof VideoDetail);
    assertEquals("影片详情", MainScreenTest.title(main));
    assertEquals("江湖夜雨", ((TextView) video.findViewById(R.id.title)).getText().toString());
  }

  @Test
  public void aTabTappedWhileTheOtherTabLoadsListsOnlyItsOwnFirstPage() {
    Host.boot();
    ChannelDetail detail = openFilms(Host.openMain());
    settle(detail);
    // Both loads are queued before either runs; only the later tap may decide the list, so the
    // rows equal the category's opening list, with nothing from the other tab.
    tapTwiceWhileLoading(detail, detail.findViewById(R.id.TabSoft),
        detail.findViewById(R.id.TabLatestVideo));
    assertEquals(Arrays.asList("城南旧梦", "江湖夜雨", "星空下的约定", "雾中追踪", "最后的列车", "-2"),
        rows((ListView) detail.findViewById(R.id.MediaList)));
  }

  @Test
  public void aFilmWithoutARatingIsListedWithAnEmptyBar() throws Exception {
    Host.boot();
    // Every occurrence of that score attribute is cut from the served catalogue, so the film's
    // rating parses as null.
    Host.catalogueWith(" score=\"6.9\"", "");
    ChannelDetail detail = openFilms(Host.openMain());
    settle(detail);
    ListView list = (ListView) detail.findViewById(R.id.MediaList);
    View row = list.getAdapter().getView(4, null, list);
    assertEquals("最后的列车", ((TextView) row.findViewById(R.id.video_entry_text)).getText().toString());
    // A null rating shows as zero stars.
    assertEquals(0f, ((RatingBar) row.findViewById(R.id.list_item_bar)).getRating(), 0f);
  }

  /** The film category of the channel tab. */
  private static ChannelDetail openFilms(WebmediaActivity main) {
    main.findViewById(R.id.main_button2).performClick();
    MainScreenTest.page(main).findViewById(R.id.CategoryImageFilm).performClick();
    return (ChannelDetail) main.getLocalActivityManager().getActivity("Channel/ChannelDetail");
  }

  /** Waits until the page's load thread has ended and what it posted has run. */
  static void settle(Activity page) {
    Host.idleUntil(() -> {
      // The page's current load; null when none was ever started.
      Thread t = ReflectionHelpers.getField(page, "loadThread");
      return t == null || !t.isAlive();
    });
  }

  /**
   * Two taps that each start a load, both made before either load runs, as on a slow network (the
   * page's loads hold its lock); then waits for both loads.
   */
  static void tapTwiceWhileLoading(Activity page, View first, View second) {
    Thread stale;
    // The page's lock holds the first tap's load thread back until the second tap has been made.
    synchronized (page) {
      first.performClick();
      stale = ReflectionHelpers.getField(page, "loadThread");
      second.performClick();
    }
    // settle reads only the field that the second tap replaced, so the first thread is waited for
    // on its own, lest it post its page later.
    Host.idleUntil(() -> !stale.isAlive());
    settle(page);
  }

  /** A tap on a row of the list, as the list hands it to its item click listener. */
  static void click(ListView list, int position) {
    View row = list.getAdapter().getView(position, null, list);
    list.performItemClick(row, position, list.getAdapter().getItemId(position));
  }

  /** The titles of the rows; the loading and load-more rows by their ids "-1" and "-2". */
  static List<String> rows(ListView list) {
    List<String> rows = new ArrayList<>();
    ListAdapter adapter = list.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      MediaItem item = (MediaItem) adapter.getItem(i);
      // Loading and load-more rows have no title, so their ids stand in.
      rows.add(item.getTitle() != null ? item.getTitle() : item.getId());
    }
    return rows;
  }
}
