package tokyo.suru_pass;

import android.net.Uri;

/**
 * Builds the URL of a bottom banner ad.
 */
final class BannerUrlBuilder extends AdUrlBuilder {
    BannerUrlBuilder(final String media, final int locationCode, final boolean debug) {
        // AD_SERVER ends in a slash, so this gives .../ad/banner.
        super(Uri.parse(AdContext.AD_SERVER + "banner"), media, locationCode, debug);
    }
}
