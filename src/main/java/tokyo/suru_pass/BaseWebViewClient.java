package tokyo.suru_pass;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens an ad's links in the device's browser instead of the ad view.
 */
class BaseWebViewClient extends WebViewClient {
    private final BaseWebView view;

    BaseWebViewClient(final BaseWebView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Every URL reaching this method leaves the view for an ACTION_VIEW activity; returning
        // true stops the WebView loading it itself.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
