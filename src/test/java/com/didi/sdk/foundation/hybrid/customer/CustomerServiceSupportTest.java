/*
 * Tests how customer-service support behaves inside a hybrid web page. setUp opens a
 * HybridActivity, wraps it with a separate FusionWebView in a WebContainer, and builds the support
 * object on a WebViewCallback over that container. One test pauses audio recording through
 * HybridSpiDepsApi and follows a message that is held and then released by resume. It then
 * destroys the page and checks that a later pause no longer changes the voice flag. The other test
 * sends a voice-upload result through the callback and parses the script loaded into the web view
 * to check the handler name and data.
 */
package com.didi.sdk.foundation.hybrid.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.WebContainer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The web page's customer service: a page's message waits while in-app recording runs; voice results go back to the page's script. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceSupportTest {
    /**
     * Kept so tearDown can destroy the page; it is set to null once a test has destroyed it
     * itself.
     */
    private ActivityController<HybridActivity> page;
    private FusionWebView webView;
    private CustomerServiceSupportImpl service;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://example.invalid/kefu");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        FragmentActivity activity = page.get();
        // A fresh FusionWebView separate from the page's own, so scripts the callback sends back
        // can be read from this view alone.
        webView = new FusionWebView(activity);
        WebContainer container = new WebContainer() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public FusionWebView getWebView() {
                return webView;
            }
        };
        service = new CustomerServiceSupportImpl(new WebViewCallback(container), activity);
    }

    @After
    public void tearDown() {
        // Skips a page the test already destroyed, since destroying it a second time is not part
        // of the test.
        if (page != null) {
            page.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void messageWaitsForRecordingAndPageDestroyEndsTheSubscription() throws Exception {
        JSONObject held = new JSONObject().put("type", "voice");
        // With recording paused, handleMessage keeps the message as pending instead of handling
        // it, and the held object is the very instance passed in.
        HybridSpiDepsApi.pauseAudioRecord();
        service.handleMessage(held);
        assertTrue(service.hasPendingMessage);
        assertSame(held, ((CustomerServiceSupportImpl.PendingMessage) service.pendingMessage).mJsonMsg);

        // Resume clears the pending flag and leaves voice disabled.
        service.resume();
        assertFalse(service.hasPendingMessage);
        assertFalse(service.voiceEnabled);
        // A message that arrives while nothing is paused is not held: both the flag and the stored
        // message stay empty.
        service.handleMessage(new JSONObject().put("type", "text"));
        assertFalse(service.hasPendingMessage);
        assertNull(service.pendingMessage);

        // Destroying the page comes before the second pause, so that pause can no longer reach the
        // support object and voice stays disabled.
        page.pause().stop().destroy();
        page = null;
        HybridSpiDepsApi.pauseAudioRecord();
        assertFalse(service.voiceEnabled);
    }

    @Test
    public void voiceUploadResultReachesThePageCallback() throws Exception {
        JSONObject result = new JSONObject().put("url", "https://example.invalid/v.amr");
        // The result reaches the web view only after the main looper runs, which is why the looper
        // is idled before reading the loaded URL.
        service.callback.onVoiceUploadFinish(result);
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:" + WebViewCallback.CALLBACK_FUNCTION + "(";
        assertTrue(url, url.startsWith(prefix) && url.endsWith(");"));
        // The argument is what lies between the prefix and the trailing ");": for
        // "javascript:F({...});" it is the substring from the prefix length to two characters
        // before the end.
        JSONObject arg = new JSONObject(url.substring(prefix.length(), url.length() - 2));
        assertEquals("voiceUploadFinish", arg.getString("handlerName"));
        assertEquals(result.toString(), arg.getString("data"));
    }
}
