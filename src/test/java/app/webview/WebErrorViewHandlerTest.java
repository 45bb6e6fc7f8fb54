package app.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import hybrid.widget.WebProgressBar;

/** A web page's loading progress goes through the page's handler chain to its progress bar. */
@RunWith(RobolectricTestRunner.class)
public class WebErrorViewHandlerTest {
    private ActivityController<HybridActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBarShowsWhileThePageLoadsAndGoesAtTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://example.invalid/activity");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        HybridWebFragment fragment = (HybridWebFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        WebView webView = fragment.getWebView();
        WebProgressBar bar = (WebProgressBar) ((ViewGroup) webView.getParent()).getChildAt(1);

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
    }
}
