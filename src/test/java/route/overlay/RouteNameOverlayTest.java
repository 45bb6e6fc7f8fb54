/*
 * Drives one RouteNameOverlay, built on a plain MapView, through a whole session. The label's
 * container hangs directly on that map view, and a route name shows once the overlay is enabled.
 * An active VdrState replaces the name text and shows the icon. When the state goes inactive, the
 * newest name set in the meantime comes back, and the unnamed-route text hides the whole
 * container.
 */
package route.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import w9.VdrState;

/** The road-name label on the map: a real name shows when enabled, a VDR notice takes the label over with its animated icon. */
@RunWith(RobolectricTestRunner.class)
public class RouteNameOverlayTest {

    @Test
    public void showsTheRoadNameAndGivesWayToAVdrNotice() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        // The empty anonymous subclass wraps the same mapView instance that the next assertion
        // expects as the container's parent.
        RouteNameOverlay overlay = new RouteNameOverlay(RuntimeEnvironment.getApplication(), new DidiMapExt(mapView) { });
        assertSame(mapView, overlay.container.getParent());
        // The icon must already hold an AnimationDrawable right after construction, before any
        // state is applied.
        assertTrue(overlay.iconView.getDrawable() instanceof AnimationDrawable);

        overlay.setRouteName("长安街");
        overlay.setEnabled(true);
        assertEquals(View.VISIBLE, overlay.container.getVisibility());
        assertEquals("长安街", overlay.nameText.getText().toString());

        VdrState notice = new VdrState();
        notice.active = true;
        notice.text = "隧道中";
        overlay.applyState(notice);
        // This name arrives while the notice is active, so it is kept but not shown; it appears
        // once the notice is switched off below.
        overlay.setRouteName("建国门内大街");
        assertEquals("隧道中", overlay.nameText.getText().toString());
        assertEquals(View.VISIBLE, overlay.iconView.getVisibility());

        notice.active = false;
        overlay.applyState(notice);
        assertEquals("建国门内大街", overlay.nameText.getText().toString());
        assertEquals(View.GONE, overlay.iconView.getVisibility());

        // The unnamed-route constant hides the container itself, not just the text.
        overlay.setRouteName(RouteNameOverlay.UNNAMED_ROUTE_TEXT);
        assertEquals(View.GONE, overlay.container.getVisibility());
    }
}
