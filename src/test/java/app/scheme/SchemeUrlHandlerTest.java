/*
 * Opens a HybridActivity on a URL, takes the web view of its first fragment and calls the
 * installed WebViewClient directly with two links. An ordinary page link returns false, so the web
 * view loads it and nothing is started. A link ending in .apk returns true and starts a browsable
 * ACTION_VIEW intent that carries that URL. tearDown runs the activity through pause, stop and
 * destroy and then idles the looper.
 */
package app.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.HybridWebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A link of a web page goes through the page's handler chain: a package (.apk) link opens outside the page. */
@RunWith(RobolectricTestRunner.class)
public class SchemeUrlHandlerTest {
    private ActivityController<HybridActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPackageLinkOpensOutsideThePageAndOtherLinksLoadInIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://example.invalid/activity");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        // The activity's first fragment is expected to be the web fragment; the cast fails
        // otherwise.
        HybridWebFragment fragment = (HybridWebFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        WebView webView = fragment.getWebView();

        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.invalid/next.html"));
        // No started activity shows that the link stayed in the page.
        assertNull(shadowOf(page.get()).getNextStartedActivity());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.invalid/driver.apk"));
        Intent started = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.invalid/driver.apk", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }
}
