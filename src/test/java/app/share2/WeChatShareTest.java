package app.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.didi.sdk.component.share.ShareItemView;
import com.didi.sdk.component.share.ShareView;

import sharecallback.ShareCallbacks;
import servicelocator.ServiceLocator;

/** Sharing to WeChat through the registered share channel; with no WeChat on the phone the share reports "not installed". */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    private final List<String> events = new ArrayList<>();

    private final ShareCallbacks.ShareListener listener = new ShareCallbacks.ShareListener() {
        @Override
        public void onShareComplete(SharePlatform platform) {
            events.add("complete " + platform.getName());
        }

        @Override
        public void onResult(SharePlatform platform, int code) {
            events.add("result " + platform.getName() + " " + code);
        }
    };

    @Test
    public void shareToWeChatWithoutWeChatReportsNotInstalled() {
        ShareChannel channel = ServiceLocator.load(ShareChannel.class).get();
        assertTrue(channel instanceof WeChatShareHandler);
        assertTrue(channel.isSupported("wechat_moments"));

        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.WXMOMENTS_PLATFORM;
        info.content = "hello";
        channel.share(RuntimeEnvironment.getApplication(), info, listener);
        assertEquals(List.of("complete wechat_moments", "result wechat_moments -7"), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(cn.sharesdk.onekeyshare.R.string.tip_weixin_not_install),
                ShadowToast.getTextOfLatestToast());

        // a mini-program share goes to the mini-program channel, which fails the same way
        events.clear();
        OneKeyShareInfo mini = new OneKeyShareInfo();
        mini.platform = SharePlatform.WXCHAT_PLATFORM;
        mini.type = "miniApp";
        mini.extra = new HashMap<>();
        mini.extra.put("wxAppId", "wx-mini");
        channel.share(RuntimeEnvironment.getApplication(), mini, listener);
        assertEquals(List.of("complete wechat", "result wechat -7"), events);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharePanelShowsTheRegisteredWeChatItemsAndReportsTheTappedOne() {
        ShareView panel = new ShareView(RuntimeEnvironment.getApplication());
        List<Integer> taps = new ArrayList<>();
        panel.setOnItemClickListener(taps::add);
        assertEquals(2, panel.getChildCount());
        ShareItemView moments = (ShareItemView) panel.getChildAt(0);
        ShareItemView friends = (ShareItemView) panel.getChildAt(1);
        assertEquals("朋友圈", moments.getText().toString());
        assertEquals("微信好友", friends.getText().toString());
        moments.performClick();
        friends.performClick();
        assertEquals(List.of(1, 2), taps);
    }
}
