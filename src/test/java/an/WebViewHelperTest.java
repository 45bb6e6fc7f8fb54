/*
 * Runs WebViewHelper.destroyFusionWebView on a view attached to a FrameLayout and inspects the
 * outcome through Robolectric's WebView shadow. A null view is refused with false. A real view
 * returns true after script touching video elements has been loaded into it, the view has been
 * removed from its parent and destroy has been called.
 */
package an;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;

import com.didi.onehybrid.container.FusionWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Closing a web page: its audio and video are paused, the view leaves its parent and is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

    @Test
    public void pausesMediaDetachesAndDestroysTheView() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        FusionWebView view = new FusionWebView(context);
        parent.addView(view);

        assertFalse(WebViewHelper.destroyFusionWebView(null));
        assertTrue(WebViewHelper.destroyFusionWebView(view));
        // Media is paused by loading script into the page, so the last loaded URL carries the
        // video element lookup.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("getElementsByTagName('video')"));
        assertNull(view.getParent());
        assertEquals(0, parent.getChildCount());
        assertTrue(shadowOf(view).wasDestroyCalled());
    }
}
