/*
 * Tests the JS bridge object that HybridActivity's web fragment registers on its WebView. open
 * starts the activity for a URL and takes the first fragment's WebView; bridge looks up the
 * interface under its alias; answer polls until the last evaluated script changes. Bridge calls do
 * their work on a worker thread and answer the page by evaluating a callback script, so each
 * assertion waits for a new script rather than reading it at once. A page whose URL is outside the
 * allowed list gets no answer at all. A call with an empty image is answered with code 2.
 */
package com.didi.sdk.foundation.hybrid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The web page's JS bridge (`kfDriverAndroidJSBridge`): share to WeChat and save an image, answered to the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class JsCallHandlerTest {
    /**
     * Inline base64 PNG data URL used as the image to save.
     */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * Reassigned by each open, so tearDown destroys only the page opened last.
     */
    private ActivityController<HybridActivity> page;

    /**
     * Also called from inside a test to close the first page before a second one is opened.
     */
    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url);
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        // Assumes the page's first fragment is the HybridWebFragment that owns the WebView.
        HybridWebFragment fragment = (HybridWebFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        return fragment.getWebView();
    }

    private static JsCallHandler bridge(WebView webView) {
        // The interface is found by the same alias name the page's script calls it by.
        return (JsCallHandler) shadowOf(webView).getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
    }

    /** The next script the page gets back after {@code before}, waiting for the bridge's worker thread. */
    private static String answer(WebView webView, String before) throws InterruptedException {
        // Polls up to 3000 times 20 ms, about one minute, until the last script differs from
        // before, so an earlier answer is never taken for the new one.
        for (int i = 0; i < 3000 && java.util.Objects.equals(before, shadowOf(webView).getLastEvaluatedJavascript()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void savedImageAndWeChatShareAnswerThePageCallback() throws Exception {
        WebView webView = open("https://example.invalid/activity");
        bridge(webView).saveImage(new JSONObject().put("image", PNG).toString(), "app.onSaved");
        String saved = answer(webView, null);
        assertTrue(saved, saved.startsWith("javascript:app.onSaved({\"code\":0,\"path\":"));
        // The JSON argument runs from the first '{' to the last '}', and its path must name a
        // non-empty saved file.
        String path = new JSONObject(saved.substring(saved.indexOf('{'), saved.lastIndexOf('}') + 1)).getString("path");
        assertTrue(new File(path).length() > 0);

        // no WeChat on this phone: the share fails and the page hears so
        bridge(webView).callWXShare(new JSONObject().put("share_url", "https://example.invalid/invite").put("type", 1).toString(), "app.onShared");
        // Passing saved as before makes the wait skip the image answer and return only the share
        // answer.
        assertEquals("javascript:app.onShared({\"code\":2});", answer(webView, saved));
    }

    @Test
    public void aPageOutsideTheAllowListIsRefusedAndACallWithoutAnImageFails() throws Exception {
        // An ftp page falls outside the allowed list, so only the main-thread check runs and no
        // script is ever evaluated.
        WebView blocked = open("ftp://example.invalid/page");
        // the check runs on the main thread before any work is handed to the worker
        bridge(blocked).saveImage(new JSONObject().put("image", PNG).toString(), "app.onSaved");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(blocked).getLastEvaluatedJavascript());
        // Closes the refused page by hand because open below replaces page and @After would
        // destroy only the second one.
        tearDown();

        WebView webView = open("https://example.invalid/activity");
        // An empty image string is answered with code 2 and no path.
        bridge(webView).saveImage(new JSONObject().put("image", "").toString(), "app.onSaved");
        assertEquals("javascript:app.onSaved({\"code\":2});", answer(webView, null));
    }
}
