package tokyo.suru_pass;

import android.net.Uri;

/**
 * Builds the URL of a square icon ad.
 */
final class IconUrlBuilder extends AdUrlBuilder {
    IconUrlBuilder(final String media, final int locationCode, final boolean debug) {
        // AD_SERVER's trailing slash makes this .../ad/icon.
        super(Uri.parse(AdContext.AD_SERVER + "icon"), media, locationCode, debug);
    }
}
