/*
 * Sends marketing push payloads through the push receive manager and checks the home-message
 * store. push wraps JSON text in a BinaryMsg under the marketing sub-type and dispatches it under
 * the app-push message type. A valid message must land in HomeMsgDb tagged with the signed-in
 * user's id, and invalid JSON sent after it must not prevent that. Storage happens off the test
 * thread, so the test polls for the result.
 */
package marketing.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.LoginManager;
import com.peltelin.driver.SignIn;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.dpush.PushRecvDataManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import okio.ByteString;

/** A marketing push carries a home message as JSON: it is stored for the signed-in driver; bad JSON is dropped. */
@RunWith(RobolectricTestRunner.class)
public class MarketingPushTest {

    @After
    public void tearDown() {
        // Releasing the push center undoes init, so later tests start without its handlers.
        DiPushCenter.INSTANCE.release();
    }

    private static void push(String json) {
        // The same sub-type value goes into the message body and into the dispatch call.
        int sub = PushMessageType.kPushMessageTypeMarketingMsgReq.getValue();
        byte[] body = new BinaryMsg.Builder().type(sub)
                .payload(ByteString.of(json.getBytes(StandardCharsets.UTF_8))).build().toByteArray();
        PushRecvDataManager.getInstance().dispatch(MsgType.kMsgTypeAppPushMessageReq.getValue(), sub, null, body);
    }

    @Test
    public void marketingMessageIsStoredForTheDriver() throws Exception {
        SignIn.as("13800000077");
        try {
            DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
            PushRecvDataManager.getInstance();
            // The 300 ms sleep gives the background registration time to finish before the first
            // push is sent.
            Thread.sleep(300); // statically registered handlers join in the background
            push("{\"mMsgId\":\"m1\",\"mMsgType\":2,\"mTitle\":\"奖励\"}");
            // Bad JSON follows the good message, and the assertions below show that the good one
            // is still stored.
            push("{not json");
            HomeMsg msg = null;
            // Polls up to 300 times, idling the main looper and sleeping 10 ms each round, for
            // about three seconds at most.
            for (int n = 0; n < 300 && msg == null; n++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                msg = HomeMsgDb.findMsgById("m1");
            }
            assertNotNull(msg);
            assertEquals("奖励", msg.mTitle);
            // The stored uid matches the logged-in uid even though the JSON carries none, so the
            // store fills it in from the session.
            assertEquals(LoginManager.getInstance().getUid(), msg.mUid);
        } finally {
            // Signing out in finally keeps the signed-in state from leaking to other tests even
            // when an assertion fails.
            SignIn.signOut();
        }
    }
}
