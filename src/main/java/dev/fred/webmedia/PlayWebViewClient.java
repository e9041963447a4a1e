/*
 * Keeps link navigation inside the same WebView by loading each requested URL itself and returning
 * true.
 */
package dev.fred.webmedia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayWebViewClient extends WebViewClient {
  final PlayView playView;

    PlayWebViewClient(PlayView playView){
    this.playView = playView;
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
     view.loadUrl(url);
     return true;
  }

}
