/*
 * Exercises ViewOutlineHelper's three helpers against the Robolectric application. The first
 * builds a gradient from a drawable resource and a ShootFragment config. The second parses colour
 * text, and the third gives a view a rounded clipping outline.
 */
package background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Backgrounds drawn from a shape and a config, colours read from text, views clipped to a rounded outline. */
@RunWith(RobolectricTestRunner.class)
public class ViewOutlineHelperTest {

    @Test
    public void drawsTheShapeAsConfiguredAndClipsViewsRound() {
        Context context = RuntimeEnvironment.getApplication();
        ShootFragment config = new ShootFragment();
        config.startColor = 0xFFFF0000;
        config.endColor = 0xFF0000FF;
        config.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        // The config's two colours and orientation replace those of the dialog background shape.
        GradientDrawable drawn = (GradientDrawable) ViewOutlineHelper.createDrawableFromConfig(context, R.drawable.common_dialog_bg, config);
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF0000FF}, drawn.getColors());
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, drawn.getOrientation());
        // A null context gives null rather than a drawable.
        assertNull(ViewOutlineHelper.createDrawableFromConfig(null, R.drawable.common_dialog_bg, config));

        assertEquals(0xFFFF0000, ViewOutlineHelper.parseColor("#FF0000"));
        // Text that is not a colour yields 0 instead of throwing.
        assertEquals(0, ViewOutlineHelper.parseColor("red-ish"));

        View view = new View(context);
        // The view is laid out at 100 by 40 first, so the outline provider has a size to round.
        view.layout(0, 0, 100, 40);
        ViewOutlineHelper.applyRoundOutline(view, 8);
        assertTrue(view.getClipToOutline());
        Outline outline = new Outline();
        view.getOutlineProvider().getOutline(view, outline);
        // Only a positive radius is checked, not the value 8 that was passed in.
        assertTrue(outline.getRadius() > 0);
    }
}
