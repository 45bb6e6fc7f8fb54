/*
 * Launches HybridActivity with a URL extra under Robolectric and takes the WebViewClient that the
 * first fragment installed on its WebView. The test then calls the client's callbacks by hand.
 * Robolectric's shadow keeps only the most recent script evaluated, so each check reads the newest
 * one. The main looper is advanced in virtual time with idleFor, so the two-second delay passes
 * without real waiting.
 */
package app.fusion.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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

/** A web page's load goes through the page's handler chain to the performance handler's scripts; a crash closes the page. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceHandlerTest {
    /**
     * Kept in a field so tearDown can take the activity through pause, stop and destroy after
     * either test, then drain whatever those steps posted.
     */
    private ActivityController<HybridActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoadedPageGetsItsMetricsAndSendsItsTimingTwoSecondsLater() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://example.invalid/activity");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        // The web fragment must be the first in the activity's fragment manager, or the cast
        // fails.
        HybridWebFragment fragment = (HybridWebFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        WebView webView = fragment.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The URL contains an apostrophe to check quoting: in the sent script it appears escaped
        // as \' inside the single-quoted argument.
        String url = "https://example.invalid/it's";

        client.onPageStarted(webView, url, null);
        // Both page start and page finish inject the script that sets up the metrics object.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.FKMetrics={}"));

        client.onPageFinished(webView, url);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.FKMetrics={}"));
        // Moving the clock on two seconds runs the delayed send. The split count shows that
        // sendPerformance appears exactly once in the script.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String sent = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(sent, sent.startsWith("javascript:FKConfig.sendPerformance('https://example.invalid/it\\'s',"));
        assertEquals(1, sent.split("sendPerformance").length - 1);
    }

    @Test
    public void aCrashedRenderProcessFinishesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://example.invalid/activity");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        WebView webView = ((HybridWebFragment) page.get().getSupportFragmentManager().getFragments().get(0)).getWebView();

        // Returning true from onRenderProcessGone tells the WebView the crash was handled; the
        // activity then finishes once the looper runs.
        assertTrue(shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, new RenderProcessGoneDetail() {
            public boolean didCrash() { return true; }
            public int rendererPriorityAtExit() { return 0; }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());
    }
}
