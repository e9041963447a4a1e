/*
 * Uploads the rotated log: it reads client.log.old whole, deflates it, Base64-encodes the result
 * and submits the characters, then records the upload time that the tracker's next daily check
 * compares against.
 */
package dev.fred.webmedia.tracking;

import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.Base64;
import dev.fred.webmedia.utils.StatsReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.Deflater;

final class LogUploadThread extends Thread {
  final AppTracker owner;

  LogUploadThread(AppTracker owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    File old = new File(AppTracker.logPath + ".old");
    // The buffer is sized to the file length cast to int; a read error is printed and ends the
    // thread before anything is sent or the time is saved.
    int len = (int) old.length();
    byte[] buf = new byte[len];
    try {
      FileInputStream in = new FileInputStream(old);
      in.read(buf);
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }

    Deflater compressor = new Deflater(Deflater.DEFAULT_COMPRESSION);
    compressor.setInput(buf);
    compressor.finish();
    // Deflate until the stream is finished: a short or poorly compressible log can deflate to
    // more bytes than it has.
    ByteArrayOutputStream compress = new ByteArrayOutputStream();
    byte[] chunk = new byte[4096];
    while (!compressor.finished()) {
      int c = compressor.deflate(chunk);
      compress.write(chunk, 0, c);
    }

    // size() equals the array length, so every compressed byte is encoded.
    char[] data = Base64.encodeBytes(compress.toByteArray(), compress.size());

    StatsReporter.submitChars(data);
    // Saving the time here makes the next rotation wait at least a day from this upload.
    AppPrefs.peekInstance().saveLogTime();
  }
}
