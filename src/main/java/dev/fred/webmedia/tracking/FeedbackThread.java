/*
 * Sends one feedback record in the background, Base64-encoding the text from UTF-8 and passing its
 * bytes to submitBytes; nothing is retried or recorded.
 */
package dev.fred.webmedia.tracking;

import dev.fred.webmedia.utils.Base64;
import dev.fred.webmedia.utils.StatsReporter;

final class FeedbackThread extends Thread {
  final AppTracker owner;
  private final String text;

  FeedbackThread(AppTracker owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    String tmp = Base64.encodeString(text, "UTF-8");
    byte[] bb = tmp.getBytes();
    StatsReporter.submitBytes(bb);
  }
}
