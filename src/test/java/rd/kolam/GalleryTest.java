package rd.kolam;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
        final GridView grid = (GridView) main.findViewById(R.id.gallery_grid);
        TestApp.idleUntil(() -> grid.getChildCount() == 3);
        final ImageView third = (ImageView) grid.getChildAt(2).findViewById(R.id.gallery_image);
        // c.png is 22 pixels wide; the placeholder is 48.
        TestApp.idleUntil(() -> third.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) third.getDrawable()).getBitmap().getWidth() == 22);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void tapOpensSliderWithLabelThatFollowsThePager() throws Exception {
        View slider = TestApp.openSlider(TestApp.startApp().get(), 1).getView();
        TextView label = (TextView) slider.findViewById(R.id.lbl_count);
        assertEquals("2 of 3", label.getText().toString());
        ((android.support.v4.view.ViewPager) slider.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3 of 3", label.getText().toString());
    }
}
