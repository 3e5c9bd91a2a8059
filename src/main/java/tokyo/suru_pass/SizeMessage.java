package tokyo.suru_pass;

import android.net.Uri;

/**
 * The text after {@code notify://size/}, in the form
 * {@code ?url=<encoded URL>&expanded=1&resizing=1}: the URL to load next, and the expanded and
 * resizing flags, each set when its value is 1.
 */
final class SizeMessage {
    private final Uri message;

    SizeMessage(final String message) {
        this.message = Uri.parse(message);
    }

    UrlProvider getUrlProvider() {
        final Uri url = Uri.parse(message.getQueryParameter("url"));
        return new UrlProvider() {
            @Override
            public Uri getUrl() {
                return url;
            }

            @Override
            public void setValueSource(final ValueSource valueSource) {
                // The URL is given whole; there is no value to add.
            }
        };
    }

    boolean isExpanded() {
        // Only the exact value 1 sets the flag; a missing parameter reads as false.
        return "1".equals(message.getQueryParameter("expanded"));
    }

    boolean isResizing() {
        return "1".equals(message.getQueryParameter("resizing"));
    }
}
