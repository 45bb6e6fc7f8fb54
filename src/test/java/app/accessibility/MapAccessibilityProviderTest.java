/*
 * Registers two stub map nodes with a MapAccessibilityProvider over a plain View. It then checks
 * the three paths a screen reader uses: hit-testing by coordinates, building node info from a node
 * id, and routing a click action back to the node. The main looper is idled after the nodes are
 * added, so any work queued there by addNode is finished before the queries.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.didi.hawaii.mapsdkv2.core.AccessibleMapNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Map elements become virtual views: found by touch, described, and clicked through accessibility. */
@RunWith(RobolectricTestRunner.class)
public class MapAccessibilityProviderTest {

    /**
     * Stub node with fixed id, bounds and text that is always enabled and visible; it counts hover
     * clicks so the test can see an accessibility action arrive.
     */
    static class Node implements AccessibleMapNode {
        final int id;
        final RectF bounds;
        final String text;
        int clicks;

        Node(int id, RectF bounds, String text) {
            this.id = id;
            this.bounds = bounds;
            this.text = text;
        }

        @Override public int getAccessNodeId() { return id; }
        @Override public RectF getScreenBound() { return bounds; }
        @Override public String getTouchableContent() { return text; }
        @Override public boolean isAccessibilityEnable() { return true; }
        @Override public boolean isVisible() { return true; }
        @Override public void performHoverEventClick() { clicks++; }
    }

    @Test
    public void elementsAreFoundDescribedAndClicked() {
        View mapView = new View(RuntimeEnvironment.getApplication());
        MapAccessibilityProvider provider = new MapAccessibilityProvider(mapView, RuntimeEnvironment.getApplication());
        Node marker = new Node(7, new RectF(10, 20, 50, 60), "Pick-up point");
        Node silent = new Node(8, new RectF(0, 0, 100, 100), "");
        provider.addNode(marker);
        provider.addNode(silent);
        // Runs anything queued on the main looper before the lookups, so the added nodes are in
        // place when they are queried.
        shadowOf(Looper.getMainLooper()).idle();

        // (30, 40) lies inside the marker's bounds of 10 to 50 across and 20 to 60 down, so the
        // marker is the hit.
        assertSame(marker, provider.findNodeAt(30, 40));
        // an element with nothing to read is never hit
        assertNull(provider.findNodeAt(5, 5));

        // Id 7 is the marker's own node id; its text becomes the content description and its float
        // bounds become the integer screen rectangle.
        AccessibilityNodeInfo info = provider.createAccessibilityNodeInfo(7);
        assertEquals("Pick-up point", info.getContentDescription().toString());
        Rect screen = new Rect();
        info.getBoundsInScreen(screen);
        assertEquals(new Rect(10, 20, 50, 60), screen);

        assertTrue(provider.performAction(7, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertEquals(1, marker.clicks);
        // No node has id 99, so the click action is refused.
        assertFalse(provider.performAction(99, AccessibilityNodeInfo.ACTION_CLICK, null));
    }
}
