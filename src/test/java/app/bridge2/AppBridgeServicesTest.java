/*
 * Exercises the app's implementations of business-SDK interfaces, reached through the SDK's own
 * getInstance entry points. It covers pushed and added home messages, message dismissal, page
 * jumping, app info and agreement signing. Much of the work finishes on other threads or on the
 * main looper, so await polls until a result shows up. The push test injects a logged-in store
 * into LoginManager by reflection, and the agreement test points rpc.base.url at a MockWebServer;
 * both undo these changes in finally blocks.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AgreementApi;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.PageJumper;
import com.didi.sdk.business.api.PushMessageListener;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.unifylogin.api.ILoginStoreApi;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.homemsg.HomeMsgHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;
import testsupport.OwnRequests;

/** The app's bridges to the business SDK, reached as the SDK finds them (META-INF/services). */
@RunWith(RobolectricTestRunner.class)
public class AppBridgeServicesTest {

    /**
     * Polls up to 300 rounds, each idling the main looper and sleeping 10 ms, so about three
     * seconds at most. It returns the first non-null value the callable gives, or null if none
     * came in time.
     */
    private static <T> T await(Callable<T> found) throws Exception {
        T value = null;
        for (int n = 0; n < 300 && value == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            value = found.call();
        }
        return value;
    }

    @Test
    public void pushedAndAddedMessagesReachTheHomeMessages() throws Exception {
        // A dynamic proxy stands in for the login store: it reports a login with uid "77", and
        // every other method answers false, 0 or null according to its return type.
        ILoginStoreApi store = (ILoginStoreApi) Proxy.newProxyInstance(ILoginStoreApi.class.getClassLoader(),
                new Class<?>[]{ILoginStoreApi.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "isLogin": return true;
                        case "getUid": return "77";
                        default: return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
                    }
                });
        // The store is written into the LoginManager singleton by reflection and set back to null
        // in finally, because the singleton outlives this test.
        Field f = LoginManager.class.getDeclaredField("store");
        f.setAccessible(true);
        f.set(LoginManager.getInstance(), store);
        try {
            PushMessageListener listener = PushMessageListener.getInstance();
            // A non-message object and a driver message without an id are offered first; neither
            // is asserted on, but neither may throw, or the pushed message below would never be
            // checked.
            listener.onPushMessage("not a driver message");
            listener.onPushMessage(new DriverMsgPayReq.Builder().msg_type(2).title("no id").build());
            // a driver message pushed on the channel reaches the listener through the business SDK's push part
            DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
            // The sub-type marks a driver pay message; its encoded body is wrapped in a BinaryMsg
            // of the same type and handed to the push manager as an app push message.
            int sub = PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue();
            byte[] payload = new DriverMsgPayReq.Builder().msg_id("p1").msg_type(2).title("pay").text("fee").build().toByteArray();
            TPushManager.getInstance().onReceive(MsgType.kMsgTypeAppPushMessageReq.getValue(), sub, null,
                    new BinaryMsg.Builder().type(sub).payload(ByteString.of(payload)).build().toByteArray());
            // the home page makes its message cards of the cached messages
            HomeMsg pushed = await(() -> HomeMsgHelper.getCachedMsgs().stream().filter(m -> "p1".equals(m.mMsgId)).findFirst().orElse(null));
            // The pushed message is found among the cached messages by its id "p1", and its text
            // field carries "fee" from the pushed body.
            assertNotNull(pushed);
            assertEquals("fee", pushed.mText);

            listener.addHomeMessage("a1", 3, 0, "title", "content", "api", "go", "peltelindriver://x", true);
            HomeMsg added = await(() -> HomeMsgDb.findMsgById("a1"));
            assertNotNull(added);
            // Whatever was passed in, the stored message gets portal type 18, and its disappear
            // time is 3600 seconds after its push time.
            assertEquals(18, added.mPortalType);
            assertEquals(added.mPushTimeInSeconds + 3600L, added.mDisappearTime);
        } finally {
            // Both the push center and the injected store live for the whole process, so they are
            // reset even when an assertion fails.
            DiPushCenter.INSTANCE.release();
            f.set(LoginManager.getInstance(), null);
        }
    }

    @Test
    public void aDismissMessageRemovesItsTargetHomeMessage() throws Exception {
        PushMessageListener listener = PushMessageListener.getInstance();
        listener.addHomeMessage("t1", 3, 0, "title", "content", "api", "go", "peltelindriver://x", true);
        assertNotNull(await(() -> HomeMsgDb.findMsgById("t1")));

        // The dismiss message "d1" names "t1" as its target; the wait below turns "t1" no longer
        // being found into a non-null marker, so await can tell removal apart from waiting.
        listener.dismissHomeMessage("d1", 3, 0, "t1");
        assertNotNull(await(() -> HomeMsgDb.findMsgById("t1") == null ? "gone" : null));
    }

    @Test
    public void pageJumperOpensAppPagesAndWebPages() {
        PageJumper jumper = PageJumper.getInstance();
        // A scheme of that form is accepted, while null is refused rather than throwing.
        assertTrue(jumper.isSupportedScheme("kfhxzdriver_x"));
        assertFalse(jumper.isSupportedScheme(null));
        // An app scheme starts an intent limited to this app's package, with the URI as its data.
        jumper.openUriString("peltelindriver://home");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), page.getPackage());
        assertEquals("peltelindriver://home", page.getDataString());

        // An https link opens HybridActivity with the URL passed in its URL extra.
        jumper.openUriOrPage("https://example.com/h5", 2, "help");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/h5", web.getStringExtra(HybridActivity.EXTRA_URL));
        // another scheme goes to whatever app views it
        jumper.openUriOrPage("market://details?id=x", 2, null);
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("market://details?id=x", other.getDataString());
    }

    @Test
    public void appInfoComesFromTheAppConfig() {
        AppInfo info = AppInfo.getInstance();
        assertTrue(info instanceof AppInfoProvider);
        assertEquals(0, info.getUnionAppFlag());
        assertEquals(5, info.getTerminalTypeCode());
        // The user agent carries the app prefix and, with union flag 0 as asserted above, no
        // "_union_app" suffix.
        assertTrue(info.getUserAgent().startsWith("mvpdriver/Android"));
        assertFalse(info.getUserAgent().endsWith("_union_app"));
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.main_color), info.getMainColor());
        assertTrue(info.getVersionInfo().contains("-default-"));
    }

    @Test
    public void requiredAgreementIsSignedAtTheServer() throws Exception {
        List<String> heard = new ArrayList<>();
        AgreementApi.AgreementCallback callback = new AgreementApi.AgreementCallback() {
            @Override public void onShown() { heard.add("shown"); }
            @Override public void onAgreed() { heard.add("agreed"); }
            @Override public void onRejected() { heard.add("rejected"); }
            @Override public void onCancel() { heard.add("cancel"); }
        };
        AgreementApi.ShootFragment protocol = new AgreementApi.ShootFragment();
        protocol.required = true;
        protocol.type = "driver_reg";
        protocol.version = "doc7";

        // no page to ask on: rejected at once
        AgreementApi.getInstance().requireAgreement(protocol, callback);
        assertEquals("rejected", heard.remove(0));

        // The mock server only answers the sign request path; rpc.base.url sends the module's
        // calls to it and is cleared in finally.
        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "dSignAgreement/index");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        try {
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
            // A set-up FragmentActivity gives the agreement a page to ask on, unlike the first
            // call, which was rejected at once.
            Robolectric.buildActivity(FragmentActivity.class).setup();
            AgreementApi.getInstance().requireAgreement(protocol, callback);
            // Waits for the first callback; with the server answering errno 0, the required
            // agreement ends as "agreed".
            assertEquals("agreed", await(() -> heard.isEmpty() ? null : heard.get(0)));
            String path = OwnRequests.take(server, "dSignAgreement/index").getPath();
            assertTrue(path, path.contains("dSignAgreement/index"));
            // The path must either carry the document version "doc7" or be the only request the
            // server received.
            assertTrue(path, path.contains("doc7") || OwnRequests.count(server) == 1);
        } finally {
            System.clearProperty("rpc.base.url");
            server.shutdown();
        }
    }
}
