package tokyo.suru_pass;

import android.webkit.WebView;

/**
 * Handles the {@code notify://size/} and {@code notify://close/} URLs of a
 * {@link ResizableWebView}; all other URLs go to the base client.
 */
class ResizeWebViewClient extends BaseWebViewClient {
    private static final String SIZE = "notify://size/";
    private static final String CLOSE = "notify://close/";
    final ResizableWebView owner;

    ResizeWebViewClient(final ResizableWebView owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // The text after the SIZE prefix is the message payload; prefixes are matched exactly and
        // case-sensitively.
        if (url.startsWith(SIZE)) {
            final SizeMessage message = new SizeMessage(url.substring(SIZE.length()));
            // Expanded is first set from isResizing, firing the resize listener, then overwritten
            // by isExpanded after the reload.
            owner.setExpanded(message.isResizing());
            owner.applyMessage(message);
        } else if (url.startsWith(CLOSE)) {
            owner.close();
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Handled notify URLs return true so the WebView never tries to load them.
        return true;
    }
}
