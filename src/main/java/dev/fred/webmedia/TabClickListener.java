/*
 * Switches the main screen's bottom tabs. A click on a tab other than the active one resets the
 * old tab button's background, highlights the new one, sets the title bar text, records the
 * current page with MediaHelper and swaps the container's content for that tab's embedded activity
 * from the LocalActivityManager. The play-history tab also shows its toggle and clear buttons,
 * moves the title left and hides the search icon; the other tabs undo this. A click on the active
 * tab does nothing.
 */
package dev.fred.webmedia;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dev.fred.webmedia.channel.Channel;
import dev.fred.webmedia.others.Others;
import dev.fred.webmedia.playhistory.Playhistory;
import dev.fred.webmedia.search.Search;
import dev.fred.webmedia.utils.MediaHelper;

final class TabClickListener implements View.OnClickListener {
   final WebmediaActivity activity;


   TabClickListener(WebmediaActivity webmediaactivity){
     activity = webmediaactivity;
   }

  public final void onClick(View v) {
    Intent intent ;
    View pageView ;
    int i = v.getId();
    // currentMode holds the view id of the active tab button.
    if (i != activity.currentMode){
      // Zero means no tab is active yet, so there is no old button to reset; real view ids are
      // positive.
      if (activity.currentMode > 0){
	Button button = (Button) activity.findViewById(activity.currentMode);
	switch (activity.currentMode){
	case R.id.main_button1:
	  button.setBackgroundResource(R.drawable.main_button_bg1);
	  break;
	case R.id.main_button2:
	  button.setBackgroundResource(R.drawable.main_button_bg2);
	  break;
	case R.id.main_button3:
	  button.setBackgroundResource(R.drawable.main_button_bg3);
	  break;
	case R.id.main_button4:
	  button.setBackgroundResource(R.drawable.main_button_bg4);
	  break;
	case R.id.main_button5:
	  button.setBackgroundResource(R.drawable.main_button_bg5);
	  break;
	default:
	break;
	}
      }
      // The new button and the title text are looked up by the clicked id before the switch picks
      // the page.
      Button button1 = (Button) activity.findViewById(i);
      TextView textview1 = (TextView) activity.findViewById(R.id.titlebar_text);
      activity.container.removeAllViews();
      switch (i){
      case R.id.main_button1:
	intent = new Intent(activity, MainListview.class);
	textview1.setText(R.string.main_button1_text);
	button1.setBackgroundResource(R.drawable.main_button_bg_clicked1);
	// The second argument is the resource id number turned into text, not the string it names; the
	// same holds for the four cases below.
	MediaHelper.setCurrentPage("MainListview", R.string.first_page + "");
	break;
      case R.id.main_button2:
	intent = new Intent(activity, Channel.class);
	textview1.setText(R.string.main_button2_text);
	button1.setBackgroundResource(R.drawable.main_button_bg_clicked2);
	MediaHelper.setCurrentPage("Channel", R.string.channel + "");
	break;
      case R.id.main_button3:
	intent = new Intent(activity, Search.class);
	textview1.setText(R.string.main_button3_text);
	button1.setBackgroundResource(R.drawable.main_button_bg_clicked3);
	MediaHelper.setCurrentPage("Search", R.string.search + "");
	break;
      case R.id.main_button4:
	intent = new Intent(activity, Playhistory.class);
	textview1.setText(R.string.main_button4_text);
	button1.setBackgroundResource(R.drawable.main_button_bg_clicked4);
	MediaHelper.setCurrentPage("Playhistory", R.string.playhistory + "");
	break;
      case R.id.main_button5:
	intent = new Intent(activity, Others.class);
	textview1.setText(R.string.main_button5_text);
	button1.setBackgroundResource(R.drawable.main_button_bg_clicked5);
	MediaHelper.setCurrentPage("Others", R.string.others + "");
	break;
      default:
	return;
      }
      // Every successful switch turns the shared button mode off.
      MediaHelper.setButtonMode(false);
      // The flag takes effect when the LocalActivityManager starts the page below.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      TextView textview = (TextView) activity.findViewById(R.id.titlebar_text);
      ImageView imageview = (ImageView) activity.findViewById(R.id.titlebar_search);
      Button button = (Button) activity.findViewById(R.id.PlayHistoryOperationToggle);
      Button button2 = (Button) activity.findViewById(R.id.PlayHistoryOperationClear);
      // Only the play-history tab shows its toggle and clear buttons, with the title left-aligned
      // and the search icon removed.
      if (i == R.id.main_button4){
	button.setVisibility(View.VISIBLE);
	button2.setVisibility(View.VISIBLE);
	textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	imageview.setVisibility(View.GONE);
      } else {
	button.setVisibility(View.GONE);
	button2.setVisibility(View.GONE);
	textview.setGravity(Gravity.CENTER);
	imageview.setVisibility(View.VISIBLE);
      }
      // Leaving for any tab turns history edit mode off and puts the toggle label back to edit.
      if (activity.historyEnabled != 0) {
	activity.historyEnabled = 0;
	activity.historyToggleButton.setText(R.string.titlebar_edit);
      }
      // A page already created under the current tag is reused as it is, except the play-history
      // page, which is started again with the new intent on each switch.
      Activity page = activity.getLocalActivityManager().getActivity(MediaHelper.getCurrentTag());
      if (page != null){
	pageView = page.getWindow().getDecorView();
	if (i == R.id.main_button4){
	  pageView = activity.getLocalActivityManager().startActivity(MediaHelper.getCurrentTag(), intent).getDecorView();
	}
      } else {
	pageView = activity.getLocalActivityManager().startActivity(MediaHelper.getCurrentTag(), intent).getDecorView();
      }
      activity.container.addView(pageView);
      // currentMode changes only after the new page is attached.
      activity.currentMode = i;
    }
  }

 
}
