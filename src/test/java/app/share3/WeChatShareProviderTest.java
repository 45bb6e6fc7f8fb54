/*
 * Gets the app's ShareServiceProvider from ServiceLocator and checks, while WeChat is absent, that
 * shares end in the callback under the request code of their kind. A page share for WeChat
 * moments, a share with nothing chosen, and an image share are made in turn, and a single event
 * list records which of them reported. Launching a mini program without WeChat returns false.
 */
package app.share3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ShareServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import servicelocator.ServiceLocator;

/** The app's share service: a page or image share goes to the WeChat share channel; with no WeChat it fails under its request code. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareProviderTest {

    @Test
    public void sharesReachTheWeChatChannelAndReportUnderTheirRequestCode() {
        ShareServiceProvider service = ServiceLocator.load(ShareServiceProvider.class).get();
        assertTrue(service instanceof WeChatShareProvider);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Each callback method writes its kind and request code, so the order and codes of the
        // reports can be compared as one list.
        ShareServiceProvider.ShareCallback callback = new ShareServiceProvider.ShareCallback() {
            @Override public void onComplete(int requestCode) { events.add("complete " + requestCode); }
            @Override public void onCancel(int requestCode) { events.add("cancel " + requestCode); }
            @Override public void onError(int requestCode) { events.add("error " + requestCode); }
            @Override public void onProgress(int requestCode, int progress) { events.add("progress " + requestCode); }
        };

        ShareServiceProvider.ShareModel page = new ShareServiceProvider.ShareModel();
        page.mShareWXCircle = new ShareServiceProvider.ShareModel.WXModel();
        page.mShareWXCircle.share_title = "Invite";
        page.mShareWXCircle.share_url = "https://example.invalid/invite";
        service.share(activity, page, callback);
        // nothing chosen: nothing shared, no callback
        service.share(activity, new ShareServiceProvider.ShareModel(), callback);
        service.shareWithImageUrl(0, activity, "t", "d", null, "http://127.0.0.1:9/x.png", null, callback);
        // The moments page reports error under code 1, the empty model reports nothing, and the
        // image share reports under the code 0 passed as its first argument.
        assertEquals(List.of("error 1", "error 0"), events);

        // With no WeChat the mini-program launch is refused.
        assertFalse(service.launchMiniProgram("gh_mini", 0, "pages/index", null));
    }
}
