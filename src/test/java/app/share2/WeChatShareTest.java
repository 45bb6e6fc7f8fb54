/*
 * Drives the WeChat share channel that ServiceLocator returns for ShareChannel in two setups: the
 * plain test environment, where WeChat is absent, and one where its wxApi field is swapped for a
 * proxy that accepts requests. Results come back through the ShareListener, which appends strings
 * to events so whole sequences can be compared at once. WeChat's replies are replayed by having
 * the open SDK's MMessageActV2 start WXEntryActivity, then building that activity from the
 * captured intent. The share panel test checks the same two WeChat targets as views.
 */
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

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.wechatbase.WXEntryActivity;
import com.peltelin.driver.home.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.didi.sdk.component.share.ShareItemView;
import com.didi.sdk.component.share.ShareView;

import sharecallback.ShareCallbacks;
import servicelocator.ServiceLocator;

/** Sharing to WeChat through the registered share channel; with no WeChat on the phone the share reports "not installed"; WeChat's answer and requests come back through its entry page. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    /**
     * Each test gets a fresh instance, so events starts empty in every test, and entries are kept
     * in call order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records both callbacks with the platform name, so the order of complete and result can be
     * asserted as one list.
     */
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
        // The located channel must be the WeChat handler and must accept the moments platform name
        // before any share is tried.
        ShareChannel channel = ServiceLocator.load(ShareChannel.class).get();
        assertTrue(channel instanceof WeChatShareHandler);
        assertTrue(channel.isSupported("wechat_moments"));

        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.WXMOMENTS_PLATFORM;
        info.content = "hello";
        channel.share(RuntimeEnvironment.getApplication(), info, listener);
        // Without WeChat installed the share reports synchronously: complete comes first, then
        // result with code -7, both under the platform name.
        assertEquals(List.of("complete wechat_moments", "result wechat_moments -7"), events);
        // The not-installed toast is posted to the main looper, so it only exists after the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(cn.sharesdk.onekeyshare.R.string.tip_weixin_not_install),
                ShadowToast.getTextOfLatestToast());

        // a mini-program share goes to the mini-program channel, which fails the same way
        events.clear();
        OneKeyShareInfo mini = new OneKeyShareInfo();
        mini.platform = SharePlatform.WXCHAT_PLATFORM;
        // The miniApp type with a wxAppId in extra sends the share down the mini-program path
        // instead of the plain one.
        mini.type = "miniApp";
        mini.extra = new HashMap<>();
        mini.extra.put("wxAppId", "wx-mini");
        channel.share(RuntimeEnvironment.getApplication(), mini, listener);
        // The mini-program path reports the same pair of events, under the chat platform's name.
        assertEquals(List.of("complete wechat", "result wechat -7"), events);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharePanelShowsTheRegisteredWeChatItemsAndReportsTheTappedOne() {
        ShareView panel = new ShareView(RuntimeEnvironment.getApplication());
        List<Integer> taps = new ArrayList<>();
        panel.setOnItemClickListener(taps::add);
        // One item per registered WeChat target: moments first, friends second.
        assertEquals(2, panel.getChildCount());
        ShareItemView moments = (ShareItemView) panel.getChildAt(0);
        ShareItemView friends = (ShareItemView) panel.getChildAt(1);
        assertEquals("朋友圈", moments.getText().toString());
        assertEquals("微信好友", friends.getText().toString());
        moments.performClick();
        friends.performClick();
        // Taps report 1 for the first item and 2 for the second, in tap order.
        assertEquals(List.of(1, 2), taps);
    }

    /** WeChat on the phone: installed, new enough, takes the request into sent. */
    private static IWXAPI weChatTaking(List<Object> sent) {
        // A dynamic proxy stands in for WeChat's API object, so the handler only ever sees the
        // interface.
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled":
                        case "registerApp":
                            return true;
                        case "getWXAppSupportAPI":
                            // Reported as WeChat's supported API level; the handler must treat
                            // this value as new enough to send.
                            return 0x28000000;
                        case "sendReq":
                            // Each sent request is kept so the test can inspect its scene and
                            // message.
                            sent.add(args[0]);
                            return true;
                        default:
                            // Every other call answers false if it returns boolean and null
                            // otherwise.
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    @Test
    public void weChatsAnswerToASentShareReachesTheSharesListener() {
        List<Object> sent = new ArrayList<>();
        IWXAPI weChat = weChatTaking(sent);
        WeChatShareHandler channel = (WeChatShareHandler) ServiceLocator.load(ShareChannel.class).get();
        // Replacing wxApi routes the share to the proxy instead of the SDK's own client.
        channel.wxApi = weChat;
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.WXCHAT_PLATFORM;
        info.content = "join us";
        channel.share(RuntimeEnvironment.getApplication(), info, listener);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // A chat-platform share targets the session scene, and plain content becomes a text
        // object.
        assertEquals(WeChatShareHandler.SCENE_SESSION, req.scene);
        assertEquals("join us", ((WXTextObject) req.message.mediaObject).text);
        // A request WeChat accepted produces no callback yet, because the listener waits for
        // WeChat's answer.
        assertTrue(events.isEmpty());

        // WeChat answers by opening its entry page
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // ERR_SENT_FAILED is used so the forwarded code is visible: it arrives as -3.
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // Building and setting up the entry activity with the answer intent is what delivers the
        // response to the handler.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(answer)).setup().get();
        assertEquals(List.of("result wechat -3"), events);
        // The entry page finishes itself once the answer is handled.
        assertTrue(entry.isFinishing());
        // one answer per share
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(answer)).setup();
        // Replaying the same answer adds nothing, because the pending share was already answered.
        assertEquals(1, events.size());

        // a request from WeChat opens the home page
        Bundle request = new Bundle();
        // A request from WeChat, not a response, makes the entry page start an activity.
        new GetMessageFromWX.Req().toBundle(request);
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(request)).setup();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving the intent checks which activity Android would open for it, and that activity
        // must be MainActivity.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0).activityInfo.name);
    }

    @Test
    public void aLinkWithoutAPictureIsSentAsAWebpage() {
        List<Object> sent = new ArrayList<>();
        IWXAPI weChat = weChatTaking(sent);
        WeChatShareHandler channel = (WeChatShareHandler) ServiceLocator.load(ShareChannel.class).get();
        channel.wxApi = weChat;
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.WXMOMENTS_PLATFORM;
        info.url = "https://example.com/invite";
        info.title = "Invite";
        channel.share(RuntimeEnvironment.getApplication(), info, listener);
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(WeChatShareHandler.SCENE_TIMELINE, req.scene);
        assertEquals("https://example.com/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /** The intent WeChat opens the app's entry page with, carrying the message. */
    private static Intent fromWeChat(Bundle message) {
        // The token marks the bundle as a message for the SDK's entry handling.
        message.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = message;
        // Under Robolectric, send records the started activity instead of launching it, and that
        // record is read back as the intent to build WXEntryActivity with.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
