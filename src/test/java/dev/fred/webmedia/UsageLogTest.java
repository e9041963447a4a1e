/*
 * Robolectric tests of the usage log, client.log in the video directory. After boot and the main
 * screen, events appear as lines in it. A splash run moves a stale log to client.log.old and
 * uploads it, unless a log time was just saved. Further tests check that the activation report
 * reaches StubServer.reports once and that Base64.encodeString matches the JDK's standard encoder.
 */
package dev.fred.webmedia;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.Base64;
import dev.fred.webmedia.utils.DeviceInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {
  private static final String OLD_LINE = "[u1][Fri Dec 11 09:00:00 UTC 2026]:|ACT:VDD_CLOSE|V:1.0.0|TIME:42";
  private final Application app = RuntimeEnvironment.getApplication();

  private static File log() {
    return new File(DeviceInfo.getVideoDirectory() + "Log/client.log");
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), UTF_8);
  }

  /** A client.log left by an earlier day's run. */
  private static void writeOldLog() throws Exception {
    log().getParentFile().mkdirs();
    // Three CRLF-ended copies of the same line, so the checks can tell the whole file from a part
    // of it.
    Files.write(log().toPath(), (OLD_LINE + "\r\n" + OLD_LINE + "\r\n" + OLD_LINE + "\r\n").getBytes(UTF_8));
  }

  @Test
  public void eventsLandInTheClientLog() throws Exception {
    Host.boot();
    Host.openMain();
    String text = read(log());
    assertTrue(text.contains("|ACT:VDD_GETRANKLIST|V:1.0.0|NE:WIFI|NA:TopPage|RET:0\r\n"));
    assertTrue(text.contains("|ACT:VDD_STARTUP|V:1.0.0|SRC:official|"));
  }

  @Test
  public void aLogOlderThanADayIsRotatedAndUploaded() throws Exception {
    Host.boot();
    writeOldLog();
    Host.runSplash();

    // Only the start of the report is compared: it must hold at least the first two old lines in
    // order.
    assertTrue(Host.report("ACT:VDD_CLOSE").startsWith(OLD_LINE + "\r\n" + OLD_LINE));
    // The rotated file keeps the old content byte for byte, all three lines.
    assertEquals(read(new File(log() + ".old")), OLD_LINE + "\r\n" + OLD_LINE + "\r\n" + OLD_LINE + "\r\n");
    assertFalse(read(log()).contains(OLD_LINE));
    // The upload ends by saving a log time, which is what keeps the next splash run from rotating
    // again (see aLogSentWithinADayStays).
    Host.idleUntil(() -> AppPrefs.peekInstance().getLogTime() > 0);
  }

  @Test
  public void aShortLogThatDeflatesLargerIsUploadedWhole() throws Exception {
    Host.boot();
    log().getParentFile().mkdirs();
    // One short line with multi-byte UTF-8 text, which per the test name deflates to more bytes
    // than it has.
    String line = "[u1]:|ACT:VDD_CLOSE|NA:江湖夜雨\r\n";
    Files.write(log().toPath(), line.getBytes(UTF_8));
    Host.runSplash();

    // The stub server decodes a report as deflated data or as plain text, so an exact match means
    // the line went out unchanged.
    assertEquals(line, Host.report("ACT:VDD_CLOSE"));
  }

  @Test
  public void aLogSentWithinADayStays() throws Exception {
    Host.boot();
    AppPrefs.getInstance(app).saveLogTime();
    writeOldLog();
    Host.runSplash();

    assertTrue(read(log()).startsWith(OLD_LINE));
    assertFalse(new File(log() + ".old").exists());
  }

  @Test
  public void theActivationReportIsSentOnce() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    PlayHistoryTest.tapPlayCover(main, 0, 0);
    Host.report("REALACT:ACTIVE");
    Host.idleUntil(() -> AppPrefs.peekInstance().hasActivated());
    PlayHistoryTest.tapPlayCover(main, 0, 0);
    // Waiting for the second play report makes sure any report from the second tap has arrived
    // before the count below.
    Host.idleUntil(() -> StubServer.reports.stream().filter(r -> r.contains("REALACT:VDD_PLAY")).count() == 2);

    assertEquals(1, StubServer.reports.stream().filter(r -> r.contains("REALACT:ACTIVE")).count());
  }

  @Test
  public void reportsAreStandardBase64WhateverThePadding() {
    // Inputs of 0, 1, 2 and 3 bytes give no output, two '=', one '=' and no padding; the last adds
    // multi-byte characters.
    for (String text : new String[] {"", "a", "ab", "abc", "|MSG:反馈"}) {
      assertEquals(java.util.Base64.getEncoder().encodeToString(text.getBytes(UTF_8)),
          Base64.encodeString(text, "UTF-8"));
    }
  }
}
