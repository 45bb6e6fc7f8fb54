/*
 * Opens a HybridActivity on an example.invalid address, takes the web view from its first
 * fragment, and drives the view's chrome and web clients by hand through Robolectric's shadows
 * instead of loading a page. Tests find views by child index in the web view's parent: the
 * progress bar is at index 1 and the error view at index 2. The analytics test reads the last two
 * tracked events by position, so the HTTP error must be reported before the console message.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.HybridWebFragment;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import hybrid.widget.WebProgressBar;

/** A web page's loading progress, load errors and console go through the page's handler chain to its bar, error view and analytics. */
@RunWith(RobolectricTestRunner.class)
public class WebErrorViewHandlerTest {
    /**
     * Kept so tearDown can run the activity through the rest of its lifecycle after each test.
     */
    private ActivityController<HybridActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        // Drains work posted while destroying, so none of it runs into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://example.invalid/activity");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        // The hybrid fragment is expected to be the activity's first fragment.
        HybridWebFragment fragment = (HybridWebFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        return fragment.getWebView();
    }

    /**
     * A minimal request whose only varying parts are the URL and whether it is for the main frame,
     * which decides how onReceivedError reacts.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void theBarShowsWhileThePageLoadsAndGoesAtTheEnd() {
        WebView webView = open();
        WebProgressBar bar = (WebProgressBar) ((ViewGroup) webView.getParent()).getChildAt(1);

        // At 40 percent the bar is shown with that progress.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());

        // At 100 the bar hides and resets to 0, ready for the next load.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void aMainFrameLoadErrorShowsTheErrorViewInThePagesPlace() {
        WebView webView = open();
        ViewGroup root = (ViewGroup) webView.getParent();
        View errorView = root.getChildAt(2);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Progress 50 makes the bar visible first, so hiding it on the error can be seen.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);

        // a failed image only hides the bar
        client.onReceivedError(webView, request("https://example.invalid/a.png", false), null);
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        assertEquals(View.GONE, errorView.getVisibility());

        // A main-frame error for the page's own URL shows the error view and hides the web view.
        client.onReceivedError(webView, request("https://example.invalid/activity", true), null);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void httpErrorsAndConsoleMessagesGoToAnalytics() {
        WebView webView = open();
        // A 502 response with an empty body is enough for the handler to track its status code and
        // the request URL.
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, request("https://example.invalid/api", false),
                new WebResourceResponse("text/html", "utf-8", 502, "Bad Gateway", Map.of(), new ByteArrayInputStream(new byte[0])));
        shadowOf(webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("boom", "app.js", 3, ConsoleMessage.MessageLevel.ERROR));

        List<Event> events = Omega.getTrackedEvents();
        // The HTTP error is the second-to-last event and the console message the last, so both are
        // read from the end of the list.
        Map<String, Object> http = events.get(events.size() - 2).getAllAttrs();
        assertEquals("tech_web_http_error", events.get(events.size() - 2).getEventId());
        assertEquals(502, http.get("code"));
        assertEquals("https://example.invalid/api", http.get("url"));
        Map<String, Object> console = events.get(events.size() - 1).getAllAttrs();
        assertEquals("tech_web_console", events.get(events.size() - 1).getEventId());
        assertEquals("boom", console.get("message"));
        // The level is tracked by its enum name.
        assertEquals("ERROR", console.get("level"));
    }
}
