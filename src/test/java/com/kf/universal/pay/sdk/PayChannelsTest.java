/*
 * Drives the Alipay channel and the pay methods directly. PayTask, FinPayTask and HebeTask supply
 * each pay's answer from static settings, which tearDown returns to not paid and not cancelled.
 * Results are gathered in synchronized lists and awaited with awaitSize, which drains the main
 * looper until the count is met. recording turns a PayMethod callback into the strings complete or
 * error with its code, for the assertions.
 */
package com.kf.universal.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.fin.pay.pay.FinPayTask;
import com.kf.universal.pay.sdk.channel.alipay.AliPayImpl;
import com.kf.universal.pay.sdk.channel.alipay.AliPayResult;
import com.kf.universal.pay.sdk.method.alipay.AliPayMethod;
import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.finpay.FinPayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.AliPayModel;
import com.kf.universal.pay.sdk.method.model.DidipayModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;
import com.xiaojukeji.finance.hebe.HebeTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Paying a bill through a channel: the pay services answer "not paid" (unless a test sets otherwise), and each channel reports how the pay ended. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {

    @After
    public void tearDown() {
        PayTask.setAnswer(null);
        FinPayTask.setAnswer(null);
        HebeTask.setPaid(false);
        HebeTask.setCancelled(false);
    }

    /** Runs the main looper until the list holds n items (the channels answer from their own threads). */
    private static void awaitSize(List<?> list, int n) throws InterruptedException {
        // Stops at n items or after 60 seconds, then asserts the exact size, so a missing or extra
        // item fails.
        long end = System.currentTimeMillis() + 60_000;
        while (list.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(n, list.size());
    }

    @Test
    public void alipayChannelAnswersNotPaidThenPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AliPayResult> results = Collections.synchronizedList(new ArrayList<>());
        AliPayImpl channel = new AliPayImpl(activity);
        channel.setCallback(results::add);

        channel.pay2(activity, "app_id=1&biz_content=bill");
        awaitSize(results, 1);
        // With no answer set, PayTask reports resultFailed.
        assertEquals(AliPayResult.resultFailed, results.get(0).resultCode);

        PayTask.setAnswer("resultStatus={9000};memo={};result={ok}");
        channel.pay2(activity, "app_id=1&biz_content=bill");
        awaitSize(results, 2);
        // Once an answer with resultStatus 9000 is set, the same call yields resultSuccess.
        assertEquals(AliPayResult.resultSuccess, results.get(1).resultCode);

        channel.pay2(activity, "");
        awaitSize(results, 3);
        // An empty order string gives resultUnknown, not resultFailed.
        assertEquals(AliPayResult.resultUnknown, results.get(2).resultCode);
    }

    @Test
    public void payMethodsReportFailureWhenNotPaidAndBalanceCompletes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ends = Collections.synchronizedList(new ArrayList<>());
        List<Integer> third = Collections.synchronizedList(new ArrayList<>());
        PayMethod.CallBack callBack = recording(ends);
        // One prepay holds the parts each method reads: payString for Alipay, prepayid for FinPay
        // and orderId for month pay.
        PrepayInfo prepay = new PrepayInfo();
        prepay.zfbParams = new AliPayModel();
        prepay.zfbParams.payString = "app_id=1&biz_content=bill";
        prepay.ddpayModel = new DidipayModel();
        prepay.ddpayModel.prepayid = "pre-1";
        prepay.monthPayParams = new PrepayInfo.MonthPayParams();
        prepay.monthPayParams.orderId = "order-3";

        PayMethod[] methods = {new AliPayMethod<>(activity), new FinPayMethod<>(activity), new MonthPayMethod(activity)};
        // Each method gets the not-paid default: its CallBack gets error 0 and its third-pay
        // listener gets PAY_FAIL. The sizes i + 1 wait for that method's own entries.
        for (int i = 0; i < methods.length; i++) {
            methods[i].setCallBack(callBack);
            methods[i].setThirdPayResultListener(third::add);
            methods[i].pay(prepay);
            awaitSize(ends, i + 1);
            assertEquals(methods[i].getClass().getSimpleName(), "error 0", ends.get(i));
            awaitSize(third, i + 1);
            assertEquals(Integer.valueOf(ThirdPayResult.PAY_FAIL), third.get(i));
        }
        // The month-pay and FinPay services received the order id and prepay id from prepay.
        assertEquals("order-3", HebeTask.getInstance().getParams().getOrderId());
        assertEquals("pre-1", FinPayTask.getInstance().getLastParams().prepay_id);

        FinPayTask.setAnswer(com.fin.pay.pay.model.pay.FinPaySDKCode.Success);
        // With FinPay answering Success, its fourth third-pay result is PAY_SUCCESS and the
        // callback gets complete.
        methods[1].pay(prepay);
        awaitSize(third, 4);
        assertEquals(Integer.valueOf(ThirdPayResult.PAY_SUCCESS), third.get(3));
        assertTrue(ends.contains("complete"));

        BalanceMethod balance = new BalanceMethod(activity);
        balance.setCallBack(callBack);
        balance.pay(prepay);
        // Balance reports complete before pay returns, so no waiting is needed.
        assertEquals("complete", ends.get(ends.size() - 1));
    }

    @Test
    public void cancelledMonthPayEndsAsCancelledForItsCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ends = new ArrayList<>();
        MonthPayMethod method = new MonthPayMethod(activity);
        method.setCallBack(recording(ends));
        PrepayInfo prepay = new PrepayInfo();
        prepay.monthPayParams = new PrepayInfo.MonthPayParams();
        prepay.monthPayParams.orderId = "order-4";
        // HebeTask's cancelled flag is static; tearDown resets it.
        HebeTask.setCancelled(true);
        method.pay(prepay);
        // A cancelled month pay ends with one error of code 1, before pay returns.
        assertEquals(Collections.singletonList("error 1"), ends);
    }

    /**
     * Records onComplete as complete and onError as error followed by the code.
     */
    private static PayMethod.CallBack recording(List<String> ends) {
        return new PayMethod.CallBack() {
            @Override
            public void onComplete() {
                ends.add("complete");
            }

            @Override
            public void onError(int errCode, String msg) {
                ends.add("error " + errCode);
            }
        };
    }

    @Test
    public void monthPayWithoutItsParamsEndsWithoutACrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No monthPayParams at all; the test passes if pay returns without throwing.
        new MonthPayMethod(activity).pay(new PrepayInfo());
    }
}
