/*
 * A RelativeLayout whose height is measured from its width, so it lays out as a square.
 */
package rd.kolam.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(final Context context) {
        super(context);
    }

    public SquareLayout(
            final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(
            final Context context,
            final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(
            final int widthMeasureSpec,
            final int heightMeasureSpec) {

        // Passing the width spec in place of the height spec measures both sides alike. An exact
        // width of 300px gives 300 by 300, and the height the parent offers is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
