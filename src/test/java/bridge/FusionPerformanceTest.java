/*
 * Opens a HybridActivity, takes the FKConfig bridge registered on its WebView, sends one timing
 * JSON and one paint list, and reads the result through PerformanceReporter.createReport(). Each
 * createReport call hands over what is pending and then clears it. For that reason it is called
 * once before the send, to drop older data, and once in teardown.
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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import metrics.PerformanceReporter;

/**
 * A web page's timing report: the page's performance handler calls FKConfig.sendPerformance(...),
 * which the page registers; the report is kept for the engine's next performance report.
 */
@RunWith(RobolectricTestRunner.class)
public class FusionPerformanceTest {
    private ActivityController<HybridActivity> page;

    @After
    public void tearDown() {
        // Drains any timing still pending so that it cannot reach another test's report.
        PerformanceReporter.createReport();
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSentTimingReachesTheNextPerformanceReport() throws Exception {
        String url = "https://example.invalid/activity";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, url);
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        HybridWebFragment fragment = (HybridWebFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        WebView webView = fragment.getWebView();
        Object bridge = shadowOf(webView).getJavascriptInterface("FKConfig");
        assertTrue(bridge instanceof FusionPerformance);
        // Drops whatever is already pending, so the next report holds only this send.
        PerformanceReporter.createReport();

        ((FusionPerformance) bridge).sendPerformance(url,
                "{\"navigationStart\":1000,\"fetchStart\":1010,\"domainLookupStart\":1020,\"domainLookupEnd\":1050,"
                        + "\"responseEnd\":1300,\"domInteractive\":1450,\"loadEventStart\":1700}",
                "[{\"name\":\"first-contentful-paint\",\"startTime\":420}]", 1000L);

        Map<String, Object> report = PerformanceReporter.createReport();
        assertEquals(url, report.get("url"));
        JSONObject timing = (JSONObject) report.get("timing");
        // fcp_t is the startTime of the first-contentful-paint entry: 420.
        assertEquals(420, timing.getLong("fcp_t"));
        assertEquals(0, timing.getInt("is_offline"));
        // timeOrigin is the last argument passed to sendPerformance: 1000.
        assertEquals(1000L, timing.getLong("timeOrigin"));
        // Raw timing fields such as domainLookupEnd are kept as sent: 1050.
        assertEquals(1050, timing.getLong("domainLookupEnd"));
        // The timing goes into one report only; the next report has none.
        assertFalse(PerformanceReporter.createReport().containsKey("timing"));
    }
}
