package tokyo.suru_pass;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * A {@code ResizableWebView} is a {@link BaseWebView} that starts with a zero size and is resized,
 * expanded or closed through {@code notify://} URLs loaded by its content.
 * <p/>
 * Use {@link #loadAd(tokyo.suru_pass.UrlProvider)} to start loading the content.
 */
class ResizableWebView extends BaseWebView {
    private boolean expanded;
    /**
     * Weak references keep the view from holding listeners alive; a collected listener is silently
     * skipped.
     */
    private WeakReference<CloseListener> closeListener;
    private WeakReference<ResizeListener> resizeListener;

    ResizableWebView(final Context context) {
        super(context);
        setWebViewClient(new ResizeWebViewClient(this));
        // Zero size until content asks to be resized through a notify URL.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    /**
     * loadAd clears the expanded flag, so the message's own flag must be applied after loading.
     */
    void applyMessage(final SizeMessage message) {
        loadAd(message.getUrlProvider());
        setExpanded(message.isExpanded());
    }

    /**
     * The resize listener is only told when expanding, never when collapsing.
     */
    void setExpanded(final boolean expanded) {
        this.expanded = expanded;

        if (expanded && resizeListener != null) {
            final ResizeListener listener = resizeListener.get();
            if (listener != null) {
                listener.onResize(this);
            }
        }
    }

    final void close() {
        if (closeListener != null) {
            final CloseListener listener = closeListener.get();
            if (listener != null) {
                listener.onClose(this);
            }
        }
    }

    void setCloseListener(final CloseListener listener) {
        closeListener = new WeakReference<>(listener);
    }

    void setResizeListener(final ResizeListener listener) {
        resizeListener = new WeakReference<>(listener);
    }

    @Override
    void loadAd(final UrlProvider urlProvider) {
        // Every new load starts collapsed regardless of the previous state.
        expanded = false;
        super.loadAd(urlProvider);
    }

    boolean isExpanded() {
        return expanded;
    }
}
