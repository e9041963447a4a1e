/*
 * Robolectric tests of the video detail page, reached through the channels tab, a category and the
 * first video listed. A series shows its fields and numbered episode buttons in rows of five
 * inside a TableLayout. It folds to three rows, an arrow toggles the rest, and a tapped button
 * starts PlayView with the episode URL in extra "1". A show with titled episodes gets one button
 * per row and no arrow. The helpers read the grid back as rows of button texts.
 */
package dev.fred.webmedia;

import static dev.fred.webmedia.ChannelTest.click;
import static dev.fred.webmedia.ChannelTest.settle;
import static dev.fred.webmedia.MainScreenTest.page;
import static dev.fred.webmedia.MainScreenTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import dev.fred.webmedia.channel.ChannelDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void aSeriesShowsItsFieldsFoldsItsEpisodesAndPlaysTheTappedOne() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    VideoDetail video = openFirstOf(main, R.id.CategoryImageChinese);
    assertEquals("影片详情", title(main));
    assertEquals("青石巷人家", text(video, R.id.title));
    assertEquals("来源：video.example", text(video, R.id.FieldSite));
    assertEquals("更新：2012-07-10", text(video, R.id.FieldUpdate));
    assertEquals("播放：18800", text(video, R.id.FieldCount));
    assertEquals("关注：1200", text(video, R.id.FieldFollow));
    assertEquals("家庭", text(video, R.id.VideoStyleName));
    assertEquals("吴桐 陈静 刘大山", text(video, R.id.VideoPerformer));

    // The episode grid and the arrow that folds and unfolds it.
    TableLayout grid = (TableLayout) video.findViewById(R.id.GridLayout01tab2);
    View arrow = video.findViewById(R.id.fullscreenarrow);
    assertEquals(View.VISIBLE, grid.getVisibility());
    // Folded, the 18 episodes show as three rows of five, 1 to 15.
    List<List<String>> folded = Arrays.asList(Arrays.asList("1", "2", "3", "4", "5"),
        Arrays.asList("6", "7", "8", "9", "10"), Arrays.asList("11", "12", "13", "14", "15"));
    assertEquals(folded, buttons(grid));
    assertEquals(View.VISIBLE, arrow.getVisibility());

    // The first click adds the last row, 16 to 18; the second folds back to the same 15.
    arrow.performClick();
    List<List<String>> all = new ArrayList<>(folded);
    all.add(Arrays.asList("16", "17", "18"));
    assertEquals(all, buttons(grid));
    arrow.performClick();
    assertEquals(folded, buttons(grid));

    // Episode 7 sits in the second row, so it can be tapped while folded.
    button(grid, "7").performClick();
    Intent play = shadowOf(app).getNextStartedActivity();
    assertEquals(PlayView.class.getName(), play.getComponent().getClassName());
    // The episode's page URL travels in the extra named "1".
    assertEquals("http://video.example/play/m8/7.html", play.getStringExtra("1"));
  }

  @Test
  public void aShowWithTitledEpisodesHasOneButtonARowWithItsTitle() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    VideoDetail video = openFirstOf(main, R.id.CategoryImageVariety);
    assertEquals("欢乐周末", text(video, R.id.title));
    assertEquals(Arrays.asList(Collections.singletonList("第1期 开场大合唱"),
        Collections.singletonList("第2期 厨艺大比拼"), Collections.singletonList("第3期 户外挑战")),
        buttons((TableLayout) video.findViewById(R.id.GridLayout01tab2)));
    // With three titled episodes there is no arrow at all, not just a hidden one.
    assertEquals(View.GONE, video.findViewById(R.id.fullscreenarrow).getVisibility());
  }

  /** The channels tab, a category, then the first video it lists by date. */
  private static VideoDetail openFirstOf(WebmediaActivity main, int category) {
    // Opening the channels tab creates the "Channel" activity that the next line looks up.
    main.findViewById(R.id.main_button2).performClick();
    main.getLocalActivityManager().getActivity("Channel").findViewById(category).performClick();
    // Tapping a category brings its list up under the id "Channel/ChannelDetail".
    ChannelDetail channel = (ChannelDetail) main.getLocalActivityManager().getActivity("Channel/ChannelDetail");
    settle(channel);
    click((ListView) channel.findViewById(R.id.MediaList), 0);
    return (VideoDetail) page(main);
  }

  /**
   * Collects the texts row by row, so a test compares the whole layout in one assertEquals. It
   * fails with a ClassCastException if a child is not a TableRow holding Buttons.
   */
  private static List<List<String>> buttons(TableLayout grid) {
    List<List<String>> rows = new ArrayList<>();
    for (int r = 0; r < grid.getChildCount(); r++) {
      TableRow row = (TableRow) grid.getChildAt(r);
      List<String> texts = new ArrayList<>();
      for (int c = 0; c < row.getChildCount(); c++) {
        texts.add(((Button) row.getChildAt(c)).getText().toString());
      }
      rows.add(texts);
    }
    return rows;
  }

  /**
   * Returns the first button whose text matches, searching rows top to bottom and left to right.
   */
  private static Button button(TableLayout grid, String text) {
    for (int r = 0; r < grid.getChildCount(); r++) {
      TableRow row = (TableRow) grid.getChildAt(r);
      for (int c = 0; c < row.getChildCount(); c++) {
        Button button = (Button) row.getChildAt(c);
        if (button.getText().toString().equals(text)) {
          return button;
        }
      }
    }
    // No match fails the test, naming the text that was looked for.
    throw new AssertionError("no button " + text);
  }

  private static String text(VideoDetail video, int id) {
    return ((TextView) video.findViewById(id)).getText().toString();
  }
}
