/*
 * Sends one play record in the background, Base64-encoded from UTF-8, through submitContent, and
 * ignores the result.
 */
package dev.fred.webmedia.tracking;

import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.Base64;
import dev.fred.webmedia.utils.StatsReporter;

final class PlayThread extends Thread {
  final AppTracker owner;
  private final String text;

  PlayThread(AppTracker owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    // If the app is not yet activated, this first starts an activation send, so a play also brings
    // in the activation record.
    if (!AppPrefs.peekInstance().hasActivated()) {
      owner.logActive();
    }
    byte[] bb = Base64.encodeString(text, "UTF-8").getBytes();
    StatsReporter.submitContent(bb);
  }
}
