/*
 * Builds the pay pages' views against a MockWebServer whose URL goes into the rpc.base.url system
 * property. It then drives the managers from UniversalPayManagerFactory through the getPayInfo,
 * prepay, getPayStatus and getBillDetail requests. OwnRequests.answerOnly is given the four PATHS,
 * and take and poll hand the test recorded requests. Replies are enqueued before the action that
 * sends their request. Because replies arrive asynchronously, waitUntil and nextRequest drain the
 * main looper in a loop with a 60-second limit. tearDown clears the property, the OrderStore
 * params and the PayTask answer, which outlive a single test.
 */
package com.kf.universal.pay.onecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.IUniversalBillManager;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.manager.UniversalPayManagerFactory;
import com.kf.universal.pay.onecar.view.UniversalPrepayView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillDetailView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillGeneralView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillRefresh;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarBottomView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The pay page of a bill, as the host builds it through the manager factory. */
@RunWith(RobolectricTestRunner.class)
public class UniversalPayPageTest {
    /**
     * Pay info with payFee 23.5 and shouldPayFee 2350, three fee lines with Total first, and two
     * channels, Alipay (id 128) before Wallet (182).
     */
    private static final String PAY_INFO = "{\"errno\":0,\"data\":{\"title\":\"Trip fare\",\"payFee\":\"23.5\","
            + "\"shouldPayFee\":2350,\"buttonText\":\"Pay now\","
            + "\"payChannels\":[{\"id\":128,\"name\":\"Alipay\",\"payType\":1},{\"id\":182,\"name\":\"Wallet\",\"payType\":2}],"
            + "\"billDetail\":{\"feeDetailList\":[{\"title\":\"Total\",\"value\":\"23.5\"},"
            + "{\"title\":\"Distance fee\",\"value\":\"20.0\"},{\"title\":\"Time fee\",\"value\":\"3.5\"}]}}}";

    private MockWebServer server;
    private FragmentActivity activity;
    private UniversalPayParams params;

    /**
     * Every path these pages call; nextRequest polls across all of them.
     */
    private static final String[] PATHS = {"/getPayInfo", "/prepay", "/getPayStatus", "/getBillDetail"};

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; each test enqueues its replies in the order the page sends
        // requests.
        server = new MockWebServer();
        OwnRequests.answerOnly(server, PATHS);
        server.start();
        // Points the RPC layer at the mock server; tearDown clears it.
        System.setProperty("rpc.base.url", server.url("/").toString());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        params = new UniversalPayParams();
        params.oid = "order-9";
        params.bid = 260;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        OrderStore.INSTANCE.setParams(null);
        PayTask.setAnswer(null);
        server.shutdown();
    }

    @Test
    public void pagePaysABillThroughItsChannelAndTheChannelAnswersNotPaid() throws Exception {
        UniversalPayOneCarView mainView = new UniversalPayOneCarView(activity);
        UniversalPayOneCarBottomView bottomView = new UniversalPayOneCarBottomView(activity);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(mainView);
        page.addView(bottomView);
        // Both views sit in one vertical page, set as the activity's content before the factory
        // binds a manager to them.
        activity.setContentView(page);

        IUniversalPayManager manager = UniversalPayManagerFactory.getPaymentManager(activity, params, mainView, bottomView);
        assertNotNull(manager);
        // Without params the factory gives no manager.
        assertNull(UniversalPayManagerFactory.getPaymentManager(activity, null, mainView, bottomView));
        List<String> outcomes = new ArrayList<>();
        // Records each outcome as text; onPayFail adds the code and message.
        manager.getPresenter().addCallBack(new PayCallback() {
            @Override
            public void onPaySuccess() {
                outcomes.add("paid");
            }

            @Override
            public void onPayFail(int code, String message) {
                outcomes.add("not paid " + code + " " + message);
            }
        });

        // Enqueued before the request so the reply is ready when it comes.
        server.enqueue(new MockResponse().setBody(PAY_INFO));
        manager.getPresenter().doGetPayInfo();
        RecordedRequest info = OwnRequests.take(server, "/getPayInfo");
        assertTrue(info.getPath(), info.getPath().endsWith("/getPayInfo"));
        // The order id from params travels in the request body.
        assertTrue(info.getBody().readUtf8().contains("order-9"));
        // The title showing is the cue that the reply has been bound; the checks below read the
        // rest.
        waitUntil(() -> "Trip fare".contentEquals(mainView.titleView.getText()));

        // the bill: its total on top, its fees listed; the channels; the pay button with the fee
        List<String> bill = texts(mainView.billView.getView());
        assertTrue(bill.toString(), bill.contains("Total") && bill.contains("Distance fee") && bill.contains("Time fee"));
        assertTrue(texts(mainView.thirdView).contains("Alipay"));
        assertEquals(View.VISIBLE, mainView.contentLayout.getVisibility());
        assertEquals("Pay now", bottomView.payButton.getText().toString());
        // The price shows payFee 23.5, not the raw shouldPayFee 2350.
        assertTrue(bottomView.priceText.getText().toString().contains("23.5"));

        // paying: the server's prepay goes to the selected channel (Alipay), whose answer is "not paid"
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"zfbParams\":{\"payString\":\"biz=order-9\"}}}"));
        // PayTask keeps its not-paid default, since tearDown clears any answer set earlier.
        bottomView.payButton.performClick();
        RecordedRequest prepay = OwnRequests.take(server, "/prepay");
        assertTrue(prepay.getPath(), prepay.getPath().endsWith("/prepay"));
        // The prepay body carries 128, the Alipay channel's id.
        assertTrue(prepay.getBody().readUtf8().contains("128"));
        waitUntil(() -> !outcomes.isEmpty());
        String notPaid = activity.getString(R.string.universal_pay_not_paid);
        // Code 0 with the not-paid string, which the fail state view also shows.
        assertEquals("not paid 0 " + notPaid, outcomes.get(0));
        assertEquals(View.VISIBLE, mainView.failStateView.getVisibility());
        assertTrue(texts(mainView.failStateView).contains(notPaid));
        // Exactly one outcome, so the not-paid answer is reported once and never as paid.
        assertEquals(1, outcomes.size());
        manager.release();
    }

    @Test
    public void billManagerShowsTheBillOrARefreshThatFetchesItAgain() throws Exception {
        UniversalPayBillDetailView billView = new UniversalPayBillDetailView(activity);
        // The bill view is the activity's only content, with no pay manager around it.
        activity.setContentView(billView);
        IUniversalBillManager manager = UniversalPayManagerFactory.getBillManager(activity, params, billView);

        server.enqueue(new MockResponse().setResponseCode(500));
        manager.doGetBillDetail();
        assertTrue(OwnRequests.take(server, "/getBillDetail").getPath().endsWith("/getBillDetail"));
        // A 500 reply leaves a single UniversalPayBillRefresh child in place of the bill.
        waitUntil(() -> billView.getChildCount() == 1 && billView.getChildAt(0) instanceof UniversalPayBillRefresh);

        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"feeDetailList\":[{\"title\":\"Total\",\"value\":\"9.0\"}]}}"));
        // Clicking the refresh fetches /getBillDetail again; this time the fee list replaces it.
        billView.getChildAt(0).performClick();
        OwnRequests.take(server, "/getBillDetail");
        waitUntil(() -> texts(billView).contains("Total"));

        // a third party's order lists each fee as a row, with the total before discounts on top
        params.isThird = true;
        // OrderStore is process-wide state; tearDown sets it back to null.
        OrderStore.INSTANCE.setParams(params);
        UniversalPayBillGeneralView general = new UniversalPayBillGeneralView(activity);
        // Built directly, with no request, to check how the general view lays out a third party's
        // bill.
        com.kf.universal.pay.sdk.method.model.PayBillDetail detail = new com.kf.universal.pay.sdk.method.model.PayBillDetail();
        detail.totalFeeBeforeDiscount = "30.0";
        detail.feeDetailList = new ArrayList<>();
        detail.feeDetailList.add(new com.kf.universal.pay.sdk.method.model.FeeDetail("Distance fee", "30.0", null, null));
        general.showBill(detail);
        // Two children for one fee: the pre-discount total 30.0 and the Distance fee row.
        assertEquals(2, general.getChildCount());
        assertTrue(texts(general).contains("30.0") && texts(general).contains("Distance fee"));
        manager.release();
    }

    @Test
    public void aBillShownAgainListsEachFeeOnce() {
        UniversalPayBillDetailView billView = new UniversalPayBillDetailView(activity);
        com.kf.universal.pay.sdk.method.model.PayBillDetail detail = new com.kf.universal.pay.sdk.method.model.PayBillDetail();
        detail.feeDetailList = new ArrayList<>();
        detail.feeDetailList.add(new com.kf.universal.pay.sdk.method.model.FeeDetail("Total", "23.5", null, null));
        detail.feeDetailList.add(new com.kf.universal.pay.sdk.method.model.FeeDetail("Distance fee", "20.0", null, null));
        billView.showBill(detail);
        billView.showBill(detail);
        // Total goes to totalLayout and Distance fee to feeListLayout. After the second showBill
        // each still holds one row, so a repeat replaces rows rather than appending them.
        assertEquals(1, billView.totalLayout.getChildCount());
        assertEquals(1, billView.feeListLayout.getChildCount());
    }

    @Test
    public void prepayPagePaysWithTheBalanceAndShowsSuccessOnceTheServerSaysPaid() throws Exception {
        UniversalPrepayView view = new UniversalPrepayView(activity, activity.getSupportFragmentManager());
        // The prepay view holds the title, channel list and pay button that the manager fills.
        activity.setContentView(view);
        IUniversalPayManager manager = UniversalPayManagerFactory.getPrepayManager(activity, params, view);
        List<String> outcomes = new ArrayList<>();
        manager.getPresenter().addCallBack(new PayCallback() {
            @Override
            public void onPaySuccess() {
                outcomes.add("paid");
            }

            @Override
            public void onPayFail(int code, String message) {
                outcomes.add("not paid");
            }
        });
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"title\":\"Prepay\",\"payFee\":\"30\","
                + "\"buttonText\":\"Prepay 30\",\"payChannels\":[{\"id\":126,\"name\":\"Balance\",\"payType\":1}]}}"));
        manager.getPresenter().doGetPayInfo();
        OwnRequests.take(server, "/getPayInfo");
        // The button text taken from buttonText is the cue that the pay info has been bound.
        waitUntil(() -> "Prepay 30".contentEquals(view.payButton.getText()));
        assertEquals("Prepay", view.titleView.getText().toString());
        assertTrue(texts(view.payMethodView).contains("Balance"));
        // Enabled after the pay info arrives, so the click below is taken.
        assertTrue(view.payButton.isEnabled());

        // the balance completes at once; the page asks the server for the pay's status
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{}}"));
        // Replies are served in enqueue order: the prepay gets empty data, the first status poll
        // gets status 0 and the second gets status 1.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"status\":0}}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"status\":1}}"));
        view.payButton.performClick();
        // First comes the prepay, carrying the balance channel's id 126.
        assertTrue(nextRequest().getBody().readUtf8().contains("126"));
        assertTrue(nextRequest().getPath().endsWith("/getPayStatus"));
        // After status 0 the page asks again; after status 1 it reports paid and the button shows
        // the success text.
        assertTrue(nextRequest().getPath().endsWith("/getPayStatus"));
        waitUntil(() -> !outcomes.isEmpty());
        assertEquals("paid", outcomes.get(0));
        assertEquals(activity.getString(R.string.universal_pay_success), view.payButton.getText().toString());
        manager.release();
    }

    @Test
    public void aPrepayProtocolTurnedOnThenOffIsNotRestoredAsAgreed() {
        params.isPrepay = true;
        UniversalPrepayView view = new UniversalPrepayView(activity, activity.getSupportFragmentManager());
        view.setPayParams(params);
        // Two clicks: the switch goes on, then off.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // clicks a moment apart, not a double tap
            view.protocolSwitch.performClick();
        }
        UniversalPrepayView next = new UniversalPrepayView(activity, activity.getSupportFragmentManager());
        next.setPayParams(params);
        // A new view given the same params starts with the switch unselected.
        assertFalse(next.protocolSwitch.isSelected());
    }

    @Test
    public void payMethodRowsMarkTheSelectedChannel() {
        List<com.kf.universal.auth.api.verify.bean.VerifyBean.ChannelBean> channels = new ArrayList<>();
        for (int id : new int[] {128, 182}) {
            // Two channels, 128 then 182, named after their ids.
            com.kf.universal.auth.api.verify.bean.VerifyBean.ChannelBean channel = new com.kf.universal.auth.api.verify.bean.VerifyBean.ChannelBean();
            channel.channelID = id;
            channel.channelName = "channel " + id;
            channels.add(channel);
        }
        com.kf.universal.pay.onecar.view.onecar.UniversalPayInternalView view = new com.kf.universal.pay.onecar.view.onecar.UniversalPayInternalView(activity);
        // Channel 182 is the selected one, so only the second row is marked.
        view.setPayItems(com.kf.universal.pay.biz.model.UniversalViewModel.buildPayChannels(channels, 182));
        assertFalse(view.getChildViewAt(0).isSelected());
        assertTrue(view.getChildViewAt(1).isSelected());
    }

    /** The server's next request, while the main looper runs the answers' callbacks. */
    private RecordedRequest nextRequest() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (true) {
            // The looper is drained each round because the next request can be sent from a
            // callback it runs.
            shadowOf(Looper.getMainLooper()).idle();
            // Any of the four PATHS counts as the next request.
            RecordedRequest request = OwnRequests.poll(server, 10, PATHS);
            if (request != null) {
                return request;
            }
            // Fails once 60 seconds pass without a request.
            assertTrue("no request", System.currentTimeMillis() < deadline);
        }
    }

    /**
     * Texts of every TextView under view, depth first in child order; any other leaf view adds
     * nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Drains the main looper and then checks the condition, every 10 ms, so callbacks from network
     * threads run first; fails after 60 seconds.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
