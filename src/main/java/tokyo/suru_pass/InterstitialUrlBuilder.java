package tokyo.suru_pass;

import android.net.Uri;

/**
 * Builds the URL of an interstitial ad.
 */
final class InterstitialUrlBuilder extends AdUrlBuilder {
    InterstitialUrlBuilder(final String media, final int locationCode, final boolean debug) {
        // AD_SERVER's trailing slash makes this .../ad/interstitial.
        super(Uri.parse(AdContext.AD_SERVER + "interstitial"), media, locationCode, debug);
    }
}
