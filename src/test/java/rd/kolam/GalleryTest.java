/*
 * Robolectric tests of the gallery and slider views. The grid holds one cell per image the server
 * lists and draws the real image after the placeholder. The slider's label tracks its pager,
 * counting from one, and a pinch on a page zooms it by the ratio of finger spans.
 */
package rd.kolam;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rd.kolam.activity.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void startServer() throws Exception {
        TestApp.startServer();
    }

    @Test
    public void galleryShowsOneCellPerListedImage() throws Exception {
        MainActivity main = TestApp.startApp().get();
        final GridView grid = main.findViewById(R.id.gallery_grid);
        // The server lists three PNGs, so three cells are expected once the list arrives.
        TestApp.idleUntil(() -> grid.getChildCount() == 3);
        final ImageView third = grid.getChildAt(2).findViewById(R.id.gallery_image);
        // c.png is 22 pixels wide; the placeholder is 48.
        TestApp.idleUntil(() -> third.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) third.getDrawable()).getBitmap().getWidth() == 22);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void tapOpensSliderWithLabelThatFollowsThePager() throws Exception {
        // Position 1 is the second image, so the label counts from one.
        View slider = TestApp.openSlider(TestApp.startApp().get(), 1).getView();
        TextView label = slider.findViewById(R.id.lbl_count);
        assertEquals("2 of 3", label.getText().toString());
        ViewPager pager = slider.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        assertEquals("3 of 3", label.getText().toString());

        // A pinch whose span grows from 400 to 600 pixels zooms the page 1.5 times.
        ImageView page = (ImageView) pager.getChildAt(0);
        float fitted = scaleOf(page);
        // Second finger down, its pointer index packed into the action bits; the span starts at
        // 200 pixels.
        page.onTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        page.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 200));
        page.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        // Measured against the page's own fitted scale, so the check does not depend on the screen
        // size.
        assertEquals(fitted * 1.5f, scaleOf(page), 0.01f);
    }

    private static float scaleOf(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // The zoom is uniform, so the x scale alone gives it.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on a horizontal line, each halfSpan from x = 500. */
    private static MotionEvent pinch(int action, float halfSpan) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        fingers[1].id = 1;
        at[0].x = 500 - halfSpan;
        at[1].x = 500 + halfSpan;
        // halfSpan 100 puts the fingers at x 400 and 600; pointer ids 0 and 1 keep them apart
        // across events, and the other fields are zero or one.
        return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
