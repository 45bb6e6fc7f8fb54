/*
 * Sends a common pass-through push through PushRecvDataManager.dispatch and checks which handlers
 * take it. An unknown type is seen by the two common-push listeners and goes no further. Type 22
 * makes exactly one /config request to the MockWebServer. setUp restarts DiPushCenter against the
 * sandbox app and tearDown releases it, so listener registration starts fresh for each test.
 */
package com.didi.sdk.business.config.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.dpush.PushRecvDataManager;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;
import okio.ByteString;

/** A common pass-through push reaches the handler registered for its type: type 22 refreshes the server config. */
@RunWith(RobolectricTestRunner.class)
public class CommonPushTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/config");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        DiPushCenter.INSTANCE.release(); // the sandbox's own app start may have registered the listeners already
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        DiPushCenter.INSTANCE.release();
        server.shutdown();
    }

    private static int push(int type, String msg) {
        // The push is nested: CommonMsgReq carries the type and message. It becomes the payload of
        // a BinaryMsg typed with the CommonMsgReq sub-type, which is then dispatched as an app
        // push message.
        byte[] payload = new CommonMsgReq.Builder().recommond_type(type).recommond_msg(msg).build().toByteArray();
        int sub = PushMessageType.kPushMessageTypeCommonMsgReq.getValue();
        byte[] body = new BinaryMsg.Builder().type(sub).payload(ByteString.of(payload)).build().toByteArray();
        // Returns what dispatch returns, which the test reads as the number of listeners reached.
        return PushRecvDataManager.getInstance().dispatch(MsgType.kMsgTypeAppPushMessageReq.getValue(), sub, null, body);
    }

    @Test
    public void configPushRefreshesTheConfigAndUnknownTypesAreDropped() throws Exception {
        server.enqueue(new MockResponse().setHeader("Date", "Mon, 14 Dec 2026 09:00:00 GMT"));
        // Called only for its side effect, and the result is dropped.
        PushRecvDataManager.getInstance();
        Thread.sleep(300); // statically registered handlers join in the background
        assertEquals("the protobuf and the JSON common-push listeners, each once", 2, push(999, "nobody"));
        push(22, "");
        // Up to 300 rounds 10 ms apart, idling the main looper each round, until the config
        // request arrives.
        for (int n = 0; n < 300 && OwnRequests.count(server) == 0; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("/config", OwnRequests.take(server, "/config").getPath());
        Thread.sleep(100);
        // After another 100 ms there is still one request, so a single push refreshes the config
        // once.
        assertEquals(1, OwnRequests.count(server));
    }
}
