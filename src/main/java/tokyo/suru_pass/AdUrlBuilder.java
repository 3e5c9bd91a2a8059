package tokyo.suru_pass;

import android.net.Uri;
import android.os.Build;

/**
 * Builds URLs from a base URI.
 * <p/>
 * Subclasses provide the base URI to use, and this class adds the query parameters taken from the
 * constructor arguments and the device.
 */
abstract class AdUrlBuilder implements UrlProvider {
    private final Uri uri;
    private final String media;
    private final int locationCode;
    private final boolean debug;
    private ValueSource valueSource;

    AdUrlBuilder(final Uri uri, final String media, final int locationCode, final boolean debug) {
        this.uri = uri;
        this.media = media;
        this.locationCode = locationCode;
        // Starts empty so uniqueId never sees a null source before setValueSource is called.
        valueSource = new EmptyValueSource();
        this.debug = debug;
    }

    /**
     * An empty value source yields an empty string, so the _xuniq parameter is always present,
     * just blank.
     */
    private String uniqueId() {
        return valueSource.isEmpty() ? "" : valueSource.getValue();
    }

    @Override
    public Uri getUrl() {
        return createBuilder().build();
    }

    @Override
    public void setValueSource(final ValueSource valueSource) {
        this.valueSource = valueSource;
    }

    /**
     * Rebuilt on every call, so the current value source and device fields are read each time.
     * Parameters follow the base URI's own query, in this fixed order; subclasses may append more
     * to the returned builder.
     */
    Uri.Builder createBuilder() {
        return uri.buildUpon()
                .appendQueryParameter("_media", media)
                .appendQueryParameter("_version", "1.2.2")
                .appendQueryParameter("_xuniq", uniqueId())
                .appendQueryParameter("_loc", Integer.toString(locationCode))
                .appendQueryParameter("_model", Build.MODEL)
                .appendQueryParameter("_osversion", Build.VERSION.RELEASE)
                .appendQueryParameter("_debug", debug ? "1" : "0");
    }
}
