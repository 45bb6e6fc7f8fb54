/*
 * Drives push messages from the push client through the dispatcher to two recording listeners,
 * with a mock server standing in for the report endpoint, and also posts notifications and replays
 * their taps. setUp restricts the mock server to the report path, points the rpc.base.url property
 * at it, runs the module initializer and registers both recorders on the dispatcher singleton.
 * tearDown undoes each of those steps in reverse. receive wraps a body the way the channel
 * delivers it, while awaitSize and stored poll for effects that arrive asynchronously. The
 * dispatcher is shared across tests, so every registration must be undone after each one.
 */
package push.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.didi.sdk.messagecenter.db.MessageCenterDB;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.manager.DPushType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import message.bootstrap.PushModuleInitializer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import okio.ByteString;

/** A message of the push channel runs through the dispatcher's interceptors (report, de-duplicate) to the listeners. */
@RunWith(RobolectricTestRunner.class)
public class PushDispatchTest {
    /**
     * The report interceptor's requests land on this mock server, which tearDown shuts down after
     * every test.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * There is one recorder per push type, and the first test expects the external recorder to
     * hear msggate messages too.
     */
    private final Recorder msggate = new Recorder(DPushType.MSGGATE_PUSH);
    private final Recorder external = new Recorder(DPushType.EXTERNAL_PUSH);

    /**
     * Keeps each push as {body, action name, type name}, and the copy-on-write list lets the test
     * thread read its size while deliveries append to it.
     */
    static class Recorder implements PushListener {
        final DPushType type;
        final List<String[]> got = new CopyOnWriteArrayList<>();

        Recorder(DPushType type) {
            this.type = type;
        }

        @Override
        public void onPush(String body, ExternalMessage.Action action, String type) {
            got.add(new String[]{body, action.name(), type});
        }

        @Override
        public DPushType pushType() {
            return type;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Configured before start, so the server answers only the report path and consumes the
        // responses each test enqueues.
        OwnRequests.answerOnly(server, "/server/msgmonitor/update");
        server.start();
        // The base URL property sends the module's requests to the mock server, and tearDown
        // clears it again.
        System.setProperty("rpc.base.url", server.url("/").toString());
        new PushModuleInitializer().init(app); // as the app's start does
        PushDispatcher.getInstance().registerPush(msggate);
        PushDispatcher.getInstance().registerPush(external);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps the singleton dispatcher from still calling these recorders in the
        // next test.
        PushDispatcher.getInstance().unregisterPush(msggate);
        PushDispatcher.getInstance().unregisterPush(external);
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    private static void receive(String body) {
        // The body travels as the UTF-8 payload of a serialized PushMsg.
        byte[] data = new PushMsg.Builder().payload(ByteString.encodeUtf8(body)).build().toByteArray();
        // The message type is the app push message request, and the one-byte array {1} is passed
        // as it is.
        PushClient.getClient().onReceive(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[]{1}, data);
    }

    /**
     * Idles the main looper and then sleeps 10 ms, up to 6000 rounds (about 60 s), until the list
     * reaches size. The final assert fails if the list never gets there or if it overshoots.
     */
    private static void awaitSize(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 6000 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(size, list.size());
    }

    /** The ids the de-duplication stored (read off the main thread, as the database asks). */
    private long stored(String msgId) throws Exception {
        // The count runs on a fresh thread and its result is awaited for up to 60 s, and a timeout
        // throws out of the test.
        java.util.concurrent.FutureTask<Long> count = new java.util.concurrent.FutureTask<>(
                () -> MessageCenterDB.getInstance(app).pushHistoryDao().countByMsgId(msgId));
        new Thread(count).start();
        return count.get(60, TimeUnit.SECONDS);
    }

    @Test
    public void channelMessageIsReportedAndReachesItsListenersOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0}")); // the repeat is reported too
        // A random id keeps rows stored by earlier runs from entering the count that stored takes
        // by id.
        String id = UUID.randomUUID().toString();
        String body = "{\"msg_id\":\"" + id + "\",\"title\":\"t\"}";
        receive(body);
        awaitSize(msggate.got, 1);
        assertEquals(body, msggate.got.get(0)[0]);
        // A message that arrives through the channel reaches the listener with the
        // PASS_THROUGH_ARRIVE action and the type name msggate.
        assertEquals("PASS_THROUGH_ARRIVE", msggate.got.get(0)[1]);
        assertEquals("msggate", msggate.got.get(0)[2]);
        // the external listeners hear every type, with its real name
        assertEquals(1, external.got.size());
        assertEquals("msggate", external.got.get(0)[2]);
        // The report is picked out by its p_id query, and the test expects its state parameter to
        // be 3.
        RecordedRequest report = OwnRequests.take(server, "p_id=" + id);
        assertNotNull(report);
        assertEquals("/server/msgmonitor/update", report.getRequestUrl().encodedPath());
        assertEquals(id, report.getRequestUrl().queryParameter("p_id"));
        assertEquals("3", report.getRequestUrl().queryParameter("state"));

        // the same id again is stored and dropped; a message with no id is not checked
        receive(body);
        // The repeat never reaches the listener, so the wait is on the stored history count, where
        // 2 means both deliveries were recorded.
        for (int i = 0; i < 6000 && stored(id) < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, stored(id));
        receive("{\"title\":\"no id\"}");
        awaitSize(msggate.got, 2);
        // An extra idle gives any late delivery of the repeat the chance to land before the size
        // check, so a dropped repeat is really proven.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"title\":\"no id\"}", msggate.got.get(1)[0]);
        assertEquals(2, msggate.got.size());
    }

    @Test
    public void notifiedMessageOpensItsClickThroughTheDispatcher() throws Exception {
        String body = "{\"msg_id\":\"" + UUID.randomUUID() + "\",\"title\":\"Order\",\"content\":\"New order\"}";
        // Posts the notification directly and gets back a new id, which is used to look it up in
        // the shadow notification manager.
        int id = PushNotifier.notifyMessageWithNewId(app, new ExternalMessage(body, "msggate", ExternalMessage.Action.NOTIFY_ARRIVE),
                android.R.drawable.ic_dialog_info, 1);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertNotNull(n);
        assertEquals("Order", shadowOf(n).getContentTitle().toString());
        assertEquals("New order", shadowOf(n).getContentText().toString());
        // Posted after the first notification, so a tap that read the latest message instead of
        // its own would deliver this body.
        PushNotifier.notifyMessageWithNewId(app, new ExternalMessage("{\"title\":\"Later\",\"content\":\"Another\"}", "msggate",
                ExternalMessage.Action.NOTIFY_ARRIVE), android.R.drawable.ic_dialog_info, 1);

        // the tap opens the message center's page, which hands its own message on as a click, not the later one
        android.content.Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Building the activity with the tap's saved intent runs the click path, and the listener
        // then gets CLICK with the first body.
        Robolectric.buildActivity(com.didi.sdk.messagecenter.dispatcher.DispatchMsgActivity.class, tap).setup();
        awaitSize(msggate.got, 1);
        assertEquals("CLICK", msggate.got.get(0)[1]);
        assertEquals(body, msggate.got.get(0)[0]);
    }

    @Test
    public void aNotificationsTapIntentIsImmutable() {
        int id = PushNotifier.notifyMessageWithNewId(app, new ExternalMessage("{\"title\":\"Order\",\"content\":\"New order\"}",
                "msggate", ExternalMessage.Action.NOTIFY_ARRIVE), android.R.drawable.ic_dialog_info, 1);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        // Android 12 and later refuse a pending intent that is neither immutable nor mutable
        assertTrue(shadowOf(n.contentIntent).isImmutable());
    }
}
