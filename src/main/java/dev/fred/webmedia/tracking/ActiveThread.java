/*
 * Sends the activation record in the background. The text is Base64-encoded from UTF-8 and sent
 * with submitContent, and only a successful send marks the app as activated, so after a failure a
 * later logActive call tries again.
 */
package dev.fred.webmedia.tracking;

import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.Base64;
import dev.fred.webmedia.utils.StatsReporter;

final class ActiveThread extends Thread {
  final AppTracker owner;
  private final String text;

  ActiveThread(AppTracker owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    String tmp = Base64.encodeString(text, "UTF-8");
    byte[] bb = tmp.getBytes();
    boolean success = StatsReporter.submitContent(bb);
    if (success) {
      AppPrefs.peekInstance().setHasActivated(true);
    }
  }
}
