package tokyo.suru_pass;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A {@code SquareIconView} is a {@link BaseWebView} with a fixed square size of 57 x 57 that does
 * not perform any size calculations on its content.
 */
final class SquareIconView extends BaseWebView {
    SquareIconView(final Context context) {
        super(context);

        // Layout params and onMeasure must agree; both use 57 dp converted to pixels.
        setLayoutParams(new ViewGroup.LayoutParams(dpToPx(57), dpToPx(57)));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Ignores the parent's measure specs entirely, so content never changes the size.
        setMeasuredDimension(dpToPx(57), dpToPx(57));
    }
}
