/*
 * Stand-in for the obfuscated analytics SDK that WebmediaActivity calls (c and e at create, b at
 * resume, a at pause). No registry serves the SDK, so this plain stand-in only lets the app's code
 * run: it records and sends nothing.
 */
package a.a.a;

import android.app.Activity;

public final class a_2 {
  public static void a(Activity activity) {
  }

  public static void b(Activity activity) {
  }

  public static void c(Activity activity) {
  }

  public static void e(Activity activity) {
  }
}
