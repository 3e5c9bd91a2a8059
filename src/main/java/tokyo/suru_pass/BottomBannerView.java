package tokyo.suru_pass;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A {@code BottomBannerView} is a {@link BaseWebView} that fills the width of its parent and has a
 * fixed height of 50.
 */
final class BottomBannerView extends BaseWebView {
    BottomBannerView(final Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50)));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The parent's measurement supplies the width; only the height is forced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is always 50 dp in pixels, matching the layout params, whatever the content or
        // parent spec.
        setMeasuredDimension(getMeasuredWidth(), dpToPx(50));
    }
}
