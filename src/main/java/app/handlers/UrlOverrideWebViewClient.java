/*
 * Loads each URL the page navigates to in the same WebView via loadUrl, then returns false so the
 * WebView proceeds too.
 */
package app.handlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}
