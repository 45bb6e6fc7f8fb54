/*
 * Opens a HybridActivity for one URL under Robolectric, calls the WebView client's page-finish
 * callback by hand, and then calls the registered bridge directly. The FusionLog logger is pointed
 * at a list so that log lines can be checked. Looper time is advanced in two steps to bracket the
 * delayed check. Teardown puts back a no-op logger, destroys the activity and runs any tasks still
 * posted, so nothing carries over into the next test.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hybrid.fusion.FusionLog;

/**
 * A web page's DOM-loaded call: the script that the page's handler chain injects on page finish
 * calls whiteCheck.onDomContentLoaded(), which the page registers, and the white check runs a
 * second later.
 */
@RunWith(RobolectricTestRunner.class)
public class DomContentListenerTest {
    private ActivityController<HybridActivity> page;
    /**
     * The list accepts adds and streams while it is being read without throwing.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        FusionLog.INSTANCE.setLogger(message -> { });
        // Idling after destroy runs posted tasks such as a pending check before the next test
        // starts.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageScriptReachesTheRegisteredWhiteCheckAndTheCheckRunsASecondLater() {
        FusionLog.INSTANCE.setLogger(lines::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://example.invalid/activity");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        // The activity's first fragment is the web fragment that owns the WebView.
        HybridWebFragment fragment = (HybridWebFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        WebView webView = fragment.getWebView();

        // finished twice with no new start: the chain's performance handler injects its metrics script
        // only on the first finish of a load, so the last script run is the white-check one
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.invalid/activity");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.invalid/activity");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("whiteCheck.onDomContentLoaded()"));
        // This is the object added under the name the injected script calls.
        Object bridge = shadowOf(webView).getJavascriptInterface("whiteCheck");
        assertTrue(bridge instanceof DomContentListener);

        ((DomContentListener) bridge).onDomContentLoaded();
        // The DOM-loaded call is logged at once, before the delayed check.
        assertTrue(lines.contains("[ Fusion ] WhiteCheckUtil : onDomContentLoaded"));
        // After 500 ms the check has not run yet, so its line is still missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(lines.contains("[ Fusion ] WhiteCheckUtil : null"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After 500 plus 600 ms, 1.1 seconds in all, the one-second delay has passed, and the
        // check has logged its line exactly once.
        assertEquals(1, lines.stream().filter("[ Fusion ] WhiteCheckUtil : null"::equals).count());
    }
}
