package tokyo.suru_pass;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

/**
 * The app's ad settings: its app id (the {@code _media} parameter) and whether it is a debug build
 * (the {@code _debug} parameter). It makes the ad views.
 */
public final class AdContext {
    /**
     * The ad server. None runs here: the address names this machine.
     */
    static final String AD_SERVER = "http://localhost/ad/";
    private final String media;
    private final boolean debug;

    public AdContext(final Context context, final String media) {
        this.media = media;
        // _debug is read once here, so every view this object makes sends the same value; it is 1
        // only when the app is debuggable.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public View createBanner(final Context context, final int locationCode) {
        final BottomBannerView banner = new BottomBannerView(context);
        // The URL is built and loading starts before the view is returned to the caller.
        banner.loadAd(new BannerUrlBuilder(media, locationCode, debug));
        return banner;
    }

    public View createSquareIcon(final Context context, final int locationCode) {
        final SquareIconView icon = new SquareIconView(context);
        icon.loadAd(new IconUrlBuilder(media, locationCode, debug));
        return icon;
    }

    public Interstitial createInterstitial(final Activity activity, final int locationCode) {
        return new Interstitial(activity, new InterstitialUrlBuilder(media, locationCode, debug));
    }
}
