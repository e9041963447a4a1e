/*
 * Tests the Others tab. One test checks that feedback typed into a dialog reaches the stats server
 * report. The others check the version check: it offers a newer build, downloads it and starts an
 * install intent, or it shows a notice when nothing is newer, when the check fails or when the
 * download fails. StubServer's static fields update and fileLength choose what the check and the
 * download receive.
 */
package dev.fred.webmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import dev.fred.webmedia.utils.AppPrefs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OthersTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * This clicks the fifth tab button and returns the page that is now current.
   */
  private Activity openOthers() {
    WebmediaActivity main = Host.openMain();
    main.findViewById(R.id.main_button5).performClick();
    return MainScreenTest.page(main);
  }

  private AlertDialog waitForDialog(int message) {
    // The wait is for a dialog with this exact message, not for any dialog, because the flow shows
    // several dialogs in turn and an earlier one could still be the latest.
    Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && app.getString(message).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /** Installed before: the version is known, so a check may offer a newer one. */
  private Activity openOthersOfInstalledApp() {
    Host.boot();
    // Storing app_version as the version name gives the check an installed version to compare with
    // the served one.
    AppPrefs.getInstance(app).setVersionName(app.getString(R.string.app_version));
    return openOthers();
  }

  @Test
  public void feedbackReachesTheStatsServer() {
    Host.boot();
    openOthers().findViewById(R.id.others_sendfeedback).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) dialog.findViewById(R.id.dialog_edittextTitle)).setText("播放时画面卡顿");
    ((EditText) dialog.findViewById(R.id.dialog_edittextBody)).setText("qq 12345");
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

    // The feedback report must end with the message field and then the contact field, holding the
    // typed texts.
    assertTrue(Host.report("REALACT:FEEDBACK").endsWith("|MSG:播放时画面卡顿|CONTACT:qq 12345"));
  }

  @Test
  public void aNewerVersionIsOfferedDownloadedAndInstalled() {
    downloadAndInstall(true);
  }

  @Test
  public void aDownloadSentWithoutItsLengthIsInstalledToo() {
    downloadAndInstall(false);
  }

  private void downloadAndInstall(boolean fileLength) {
    Activity others = openOthersOfInstalledApp();
    // fileLength chooses whether the stub sends the download's length. Both choices must end in
    // the same install.
    StubServer.fileLength = fileLength;
    others.findViewById(R.id.others_sendmessage).performClick();
    // Confirming the offer starts the download, and confirming the dialog that follows, with
    // alert_install_fail_msg as its message, leads to the install intent.
    waitForDialog(R.string.broadcast_down_ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitForDialog(R.string.alert_install_fail_msg).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling the main looper lets the install intent be started before it is read.
    shadowOf(Looper.getMainLooper()).idle();

    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    File apk = new File(install.getData().getPath());
    // The downloaded file must be exactly as long as the apk that the stub serves.
    assertEquals(new File("stubs/data/webmedia-2.0.0.apk").length(), apk.length());
  }

  @Test
  public void theCheckSaysWhenNothingIsNewerOrTheCheckOrTheDownloadFails() throws Exception {
    // The stub's normal answer is saved and restored in finally, so that later tests are not
    // affected by the files written here.
    Path update = StubServer.update;
    try {
      Path answer = Files.createTempFile("update", ".txt");
      StubServer.update = answer;
      // This answer offers ver 1.0.0, which the test expects to count as nothing newer.
      Files.write(answer, "ver=1.0.0\ntips=\nsoftware=http://update.example/webmedia-1.0.0.apk\nforce=no\n".getBytes());
      View check = openOthersOfInstalledApp().findViewById(R.id.others_sendmessage);
      check.performClick();
      waitForDialog(R.string.alert_download_alert_msg);

      // A path that does not exist makes the check itself fail.
      StubServer.update = answer.resolveSibling(answer.getFileName() + ".missing");
      check.performClick();
      waitForDialog(R.string.alert_download_fail_msg);

      StubServer.update = answer;
      // Version 3.0.0 is offered, but its apk is absent on the stub, so the failure comes only
      // after the offer is accepted.
      Files.write(answer, "ver=3.0.0\ntips=\nsoftware=http://update.example/missing.apk\nforce=no\n".getBytes());
      check.performClick();
      waitForDialog(R.string.broadcast_down_ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      waitForDialog(R.string.upgrade_down_fail_err);
    } finally {
      StubServer.update = update;
    }
  }
}
