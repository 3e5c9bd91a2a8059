package tokyo.suru_pass;

import android.net.Uri;

/**
 * Gives the URL of an ad to load.
 */
interface UrlProvider {
    Uri getUrl();

    /**
     * SizeMessage's provider ignores this, as its URL comes whole.
     */
    void setValueSource(ValueSource valueSource);
}
