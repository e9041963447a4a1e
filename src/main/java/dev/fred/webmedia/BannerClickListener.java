/*
 * Click handler that takes the clicked view's tag as a title string and opens the BannerDetail
 * page with it through MediaHelper.
 */
package dev.fred.webmedia;

import android.view.View;

import dev.fred.webmedia.utils.MediaHelper;

final class BannerClickListener implements View.OnClickListener {
  final MainListview listview;

  BannerClickListener(MainListview activity){
    listview = activity;
  }

    public final void onClick(View view) {
    // The cast needs the tag to be a String.
    String title = (String) view.getTag();
    MediaHelper.openPage("BannerDetail", 0, title, null);
  }

}
