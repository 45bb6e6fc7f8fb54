/*
 * Builds WXEntryActivity directly and feeds it requests through onReq. A SendAuth request starts
 * nothing, while a ShowMessageFromWX request whose message carries a link in messageExt starts an
 * activity whose data is that link. The started intent is checked both to name the launcher
 * activity explicitly and to resolve to it.
 */
package app.share3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.didi.sdk.wechatbase.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A WeChat mini program opens the app: the WeChat entry page hands the request to the registered WeChat handler. */
@RunWith(RobolectricTestRunner.class)
public class WeChatMiniHandlerTest {
    /**
     * Class name of the activity the link intent must name and resolve to.
     */
    private static final String LAUNCHER = "com.peltelin.driver.launcher.LauncherActivity";

    @Test
    public void launchFromWeChatOpensTheAppWithTheMessagesLink() {
        wxcallback.ShareCallback.register(null);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();

        // other requests are ignored
        entry.onReq(new SendAuth.Req());
        // Requests other than ShowMessageFromWX start no activity.
        assertNull(shadowOf(entry).getNextStartedActivity());

        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // The link travels in messageExt and becomes the started intent's data unchanged.
        req.message.messageExt = "peltelindriver://home?from=wechat";
        entry.onReq(req);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals("peltelindriver://home?from=wechat", opened.getDataString());
        // the intent still resolves (to the launcher activity) although it carries the link
        ResolveInfo target = entry.getPackageManager().resolveActivity(opened, 0);
        assertNotNull(target);
        assertEquals(LAUNCHER, target.activityInfo.name);
        assertEquals(LAUNCHER, opened.getComponent().getClassName());
    }
}
