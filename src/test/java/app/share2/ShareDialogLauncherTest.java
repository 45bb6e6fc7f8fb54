/*
 * Shares a moments post from a Robolectric activity through ShareDialogLauncher and records
 * through the listener how the share ended. The only ending here is an error, since the target app
 * is absent in the test environment. A null context or null share info must then leave the
 * listener silent.
 */
package app.share2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jc.ShareEvents;

/** The share dialog launcher hands a share to the registered channel; with no WeChat on the phone it ends in an error. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogLauncherTest {

    private final List<String> events = new ArrayList<>();

    private final ShareEvents.CompleteListener listener = new ShareEvents.CompleteListener() {
        @Override
        public void onSuccess(SharePlatform platform) {
            events.add("success " + platform.getName());
        }

        @Override
        public void onCancel(SharePlatform platform) {
            events.add("cancel " + platform.getName());
        }

        @Override
        public void onError(SharePlatform platform) {
            events.add("error " + platform.getName());
        }
    };

    @Test
    public void showSharesThroughTheChannelAndReportsHowItEnded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.WXMOMENTS_PLATFORM;
        info.content = "hello";

        ShareDialogLauncher.show(activity, info, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // getName of the moments platform is wechat_moments, so a single error label is expected
        // once the looper has run.
        assertEquals(List.of("error wechat_moments"), events);

        // no context or no share: nothing is shared and the listener is not told
        ShareDialogLauncher.show(null, info, listener);
        ShareDialogLauncher.show(activity, null, listener);
        // Still one event: the two null calls reported nothing.
        assertEquals(1, events.size());
    }
}
