package tokyo.suru_pass;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * An interstitial ad. {@link #show()} loads it into a {@link ResizableWebView} placed over the
 * activity at zero size; the view fills the screen when its content expands and is zero-sized
 * again when its content closes.
 */
public final class Interstitial implements ResizeListener, CloseListener {
    private final Activity activity;
    private final UrlProvider urlProvider;
    private ResizableWebView view;

    Interstitial(final Activity activity, final UrlProvider urlProvider) {
        this.activity = activity;
        this.urlProvider = urlProvider;
    }

    public void show() {
        // The view is made and added only on the first show; later calls reuse it and just load
        // the next ad.
        if (view == null) {
            view = new ResizableWebView(activity);
            // The view holds its listeners weakly: whoever shows the ad keeps this object.
            view.setResizeListener(this);
            view.setCloseListener(this);
            // The view's own layout params are passed, so it is added at the size the view gave
            // itself, zero in AdTest.
            activity.addContentView(view, view.getLayoutParams());
        }
        view.loadAd(urlProvider);
    }

    @Override
    public void onResize(final ResizableWebView view) {
        // MATCH_PARENT on both sides makes the ad cover the activity's content.
        setSize(view, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClose(final ResizableWebView view) {
        setSize(view, 0);
    }

    /**
     * Width and height always change together, so the view is either full size or zero.
     */
    private static void setSize(final ResizableWebView view, final int size) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }
}
