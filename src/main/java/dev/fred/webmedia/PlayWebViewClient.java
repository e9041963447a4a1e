package dev.fred.webmedia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads every link inside this same WebView instead of passing it to another app.
 */
final class PlayWebViewClient extends WebViewClient {
  final PlayView playView;

    PlayWebViewClient(PlayView paramPlayView){
    playView = paramPlayView;
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
     // Returning true tells the WebView that this client has already handled the URL.
     paramWebView.loadUrl(paramString);
     return true;
  }

}
