package tokyo.suru_pass;

/**
 * Told when the content of a {@link ResizableWebView} closes it.
 */
interface CloseListener {
    /**
     * The view passed is the one to shrink; Interstitial sets it to zero size.
     */
    void onClose(ResizableWebView view);
}
