package tokyo.suru_pass;

/**
 * Told when the content of a {@link ResizableWebView} asks to be expanded.
 */
interface ResizeListener {
    /**
     * Interstitial answers by making the given view fill its parent.
     */
    void onResize(ResizableWebView view);
}
