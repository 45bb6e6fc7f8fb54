/*
 * Runs the app's onCreate against a MockWebServer, opens MsgBoxActivity and works on its first
 * list fragment. The dispatcher records every message-box list request and every read report, each
 * as path and body joined together. It answers the list request with two messages and one tab.
 * Requests go out on other threads, so the tests wait on those records and on the view model's
 * count stream while pumping the main looper. tearDown undoes the app start and the custom tab
 * setting.
 */
package app.msgbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.foundation.location.LocationServiceProviderImpl;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.homemsg.HomeMsgHelper;
import msgapi.MsgApiProvider;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import xi.MsgAction;

/** The message box page as the app opens it: its list loaded from the server, rows read, order messages opened, pushed and deleted messages. */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxListTest {

    private MockWebServer server;
    /** the message box's page requests */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Read reports are added on the server's thread. Copy-on-write lists let the test thread read
     * them while that happens.
     */
    private final List<String> reads = new CopyOnWriteArrayList<>();
    private ActivityController<MsgBoxActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Joining path and body lets a single contains check find a parameter whether it
                // travels in the URL or in the body.
                String path = request.getPath() + " " + request.getBody().readUtf8();
                if (path.contains("dReadMessage/index")) {
                    reads.add(path);
                }
                if (path.contains("dMessageBox/index")) {
                    paths.add(path);
                    // m2 has portal type 99 and an extend value carrying an order id and a travel
                    // id as nested JSON. The first test expects a tap on m2 to open the trip
                    // detail with that order id.
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"mList\":["
                            + "{\"mMsgId\":\"m1\",\"mTitle\":\"Fare rules\",\"mText\":\"new fares\"},"
                            + "{\"mMsgId\":\"m2\",\"mTitle\":\"Your trip\",\"mText\":\"trip ended\",\"mPortalType\":99,"
                            + "\"mExtendValue\":\"{\\\"orderId\\\":\\\"o7\\\",\\\"travelId\\\":\\\"t7\\\"}\"}],"
                            + "\"mTabDatas\":[{\"msgTabType\":0,\"mTabName\":\"all\"}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        server.start();
        // Set before onCreate so that the app's requests are aimed at this server from the start.
        System.setProperty("rpc.base.url", server.url("/").toString());
        // the app's start hands the list request handler and the row factory to the message center
        PrivacyPermisSpUtil.getInstance().setPrivacySigned(true);
        MineTorApplication.getInstance().onCreate();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        // Undoes what the app start and the tests left behind: the custom tab infos, the location
        // loop, the push center and the privacy singleton. Without this, the next test's onCreate
        // would not start fresh.
        MsgApiProvider.getInstance().setPagerInfos(null);
        ((LocationServiceProviderImpl) ConfigCenter2.getLocationProvider()).stopLoopCheckLoc();
        DiPushCenter.INSTANCE.release();
        PrivacyPermisSpUtil.sInstance = null;
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
        // all. The final assert fails the test if the condition never held.
        for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private MsgBoxListFragment openMsgBox() {
        controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        // The activity's first fragment holds the list fragment as its first child.
        Fragment box = controller.get().getSupportFragmentManager().getFragments().get(0);
        return (MsgBoxListFragment) box.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void listsTheTabsMessagesAndOpensAReadOrderMessagesTrip() throws Exception {
        MsgBoxListFragment list = openMsgBox();
        RecyclerView recycler = list.recyclerView;
        // Both rows must be bound and laid out, not just counted by the adapter, before
        // getChildAt(1) can be used.
        waitFor(() -> recycler.getAdapter().getItemCount() >= 2 && recycler.getChildCount() >= 2);
        // The first list request is for type 0.
        assertTrue(paths.get(0).contains("type=0"));
        TextView title = recycler.getChildAt(1).findViewById(R.id.tv_titlebar_title);
        assertEquals("Your trip", title.getText().toString());

        List<MsgAction> counts = new ArrayList<>();
        list.viewModel.getMsgCount().observeForever(counts::add);
        // Clicking m2, the second row, opens the trip detail, sends a read report naming m2, and
        // posts a count change.
        recycler.getChildAt(1).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager()
                .findFragmentByTag(TravelDetailFragment.class.getName()) != null);
        Fragment detail = controller.get().getSupportFragmentManager()
                .findFragmentByTag(TravelDetailFragment.class.getName());
        // The order id comes from the orderId inside m2's extend value.
        assertEquals("o7", detail.getArguments().getString(TravelDetailFragment.ARG_ORDER_ID));
        waitFor(() -> reads.stream().anyMatch(p -> p.contains("msg_id=m2")));
        waitFor(() -> !counts.isEmpty());
        // Reading one message lowers the count by one.
        assertEquals(-1, counts.get(0).delta);
    }

    @Test
    public void pushedAndDeletedLocalMessagesReachTheListOfTheirTab() throws Exception {
        PagerInfo.TabData local = new PagerInfo.TabData();
        // A tab of type -9999 is installed before the page opens. The last assertion checks that a
        // later list request carries this type.
        local.msgTabType = -9999;
        MsgApiProvider.getInstance().setPagerInfos(Collections.singletonList(local));
        MsgBoxListFragment list = openMsgBox();
        // Waits until the first list request is in before counts are observed, so that the later
        // checks start from exactly one path.
        waitFor(() -> paths.size() == 1);
        List<MsgAction> counts = new ArrayList<>();
        list.viewModel.getMsgCount().observeForever(counts::add);

        HomeMsg msg = new HomeMsg();
        msg.mMsgId = "local-1";
        msg.mMsgType = -999;
        // A received message of type -999 leads to a second list request and a count change of +1.
        HomeMsgHelper.onMsgReceived(msg);
        waitFor(() -> paths.size() == 2 && counts.size() == 1);
        assertEquals(1, counts.get(0).delta);

        HomeMsgHelper.deleteMsg(msg);
        // Deleting the same message leads to a third list request and a count change of -1.
        waitFor(() -> paths.size() == 3 && counts.size() == 2);
        assertEquals(-1, counts.get(1).delta);
        // The request made after the delete names the local tab's type.
        assertTrue(paths.get(2).contains("type=-9999"));
    }
}
