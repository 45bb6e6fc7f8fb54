/*
 * Checks WeChat login end to end. A login is started with a callback, then a SendAuth.Resp is
 * delivered to WXEntryActivity.onResp the way WeChat answers. A success gives the callback one
 * JSON string holding the auth code and finishes the entry page; a second answer is not passed on.
 * A user cancel still calls back, with an empty code. Both tests first register a null share
 * callback.
 */
package nm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.didi.sdk.wechatbase.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import servicelocator.ServiceLocator;

/** WeChat login: the registered login provider sends the auth request and hears WeChat's answer through the WeChat entry page. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginProviderTest {

    @Test
    public void authAnswerReachesTheCallerWithItsCodeAndOnlyOnce() throws Exception {
        // Clears the static share callback registration, so a callback left by another test is not
        // in place.
        wxcallback.ShareCallback.register(null);
        // Loading through ServiceLocator also checks that a LoginProvider is registered.
        LoginProvider provider = ServiceLocator.load(LoginProvider.class).get();
        List<String> results = new ArrayList<>();
        provider.startLogin(RuntimeEnvironment.getApplication(), results::add);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-42";
        entry.onResp(resp);
        assertEquals(1, results.size());
        // The callback gets JSON text, not the bare code.
        assertEquals("auth-42", new JSONObject(results.get(0)).getString("code"));
        // The entry page finishes itself after handling the answer.
        assertTrue(entry.isFinishing());

        // the answer ends that login: a later answer is not handed to it again
        entry.onResp(resp);
        assertEquals(1, results.size());
    }

    @Test
    public void cancelledLoginStillReportsTheEndWithAnEmptyCode() throws Exception {
        wxcallback.ShareCallback.register(null);
        List<String> results = new ArrayList<>();
        // Built directly rather than through ServiceLocator; this test is about the cancel path
        // only.
        new WeChatLoginProvider().startLogin(RuntimeEnvironment.getApplication(), results::add);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.code = "ignored";
        entry.onResp(resp);
        // On cancel the code from the answer is dropped and "" is reported instead.
        assertEquals("", new JSONObject(results.get(0)).getString("code"));
    }
}
