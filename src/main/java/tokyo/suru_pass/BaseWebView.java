package tokyo.suru_pass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * A {@code BaseWebView} is the {@link WebView} that every ad view extends. JavaScript is on so that
 * ad content can run, and links open through a {@link BaseWebViewClient}.
 */
class BaseWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    BaseWebView(final Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // The client keeps this view so it can reach its context when a link opens.
        setWebViewClient(new BaseWebViewClient(this));
    }

    /**
     * Converts density-independent pixels to pixels by the display's density.
     */
    final int dpToPx(final int dp) {
        // Rounds to the nearest pixel: at density 1.5, 57 dp is 85.5, which gives 86 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    void loadAd(final UrlProvider urlProvider) {
        loadUrl(urlProvider.getUrl().toString());
    }
}
