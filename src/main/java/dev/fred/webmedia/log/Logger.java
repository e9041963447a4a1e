package dev.fred.webmedia.log;

import android.util.Log;

/**
 * Trace of the app: each call writes one line to android.util.Log naming the method that called
 * it, so a trace shows which step ran without building a message.
 */
public final class Logger {
  private static final String TAG = "Webmedia";

  public static void debug() {
    Log.d(TAG, caller());
  }

  public static void d() {
    Log.d(TAG, caller());
  }

  public static void warn() {
    Log.w(TAG, caller());
  }

  public static void error() {
    Log.e(TAG, caller());
  }

  /**
   * Despite its name, this only writes one verbose-level line, like the others.
   */
  public static void flush() {
    Log.v(TAG, caller());
  }

  /**
   * Element 0 is this method and element 1 the Logger method, so element 2 is their caller.
   */
  private static String caller() {
    // Index 2 holds only while each public method calls caller directly.
    StackTraceElement e = new Throwable().getStackTrace()[2];
    return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
  }
}
