/*
 * Handler bound to the main list activity that passes each message on to the default Handler
 * handling.
 */
package dev.fred.webmedia;

import android.os.Handler;
import android.os.Message;

final class ListviewHandler extends Handler {
  final MainListview listview;

  ListviewHandler(MainListview mainlistview){
    listview = mainlistview;
  }

    public final void handleMessage(Message message){
	super.handleMessage(message);
  }


}
