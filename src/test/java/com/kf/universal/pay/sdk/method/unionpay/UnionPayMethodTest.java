/*
 * Creates a pay method through UniversalPayChannelManager by channel id, pays with an order, then
 * runs the transparent page that the method starts. The outcome travels from that page back to the
 * method's callback. That is why the page is built after pay, from the very intent the method
 * started.
 */
package com.kf.universal.pay.sdk.method.unionpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.kf.universal.pay.biz.manager.UniversalPayChannelManager;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Paying through UnionPay: the channel's pay page gets the order and answers not paid. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayMethodTest {

    @Test
    public void unionPayOpensItsPayPageWithTheOrderAndHearsNotPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager maps the id 209 to a pay method. The started page checked below shows which
        // method it built.
        PayMethod method = UniversalPayChannelManager.createPayMethod(activity, 209);
        List<String> outcomes = new ArrayList<>();
        method.setCallBack(new PayMethod.CallBack() {
            @Override
            public void onComplete() {
                outcomes.add("paid");
            }

            @Override
            public void onError(int errCode, String msg) {
                outcomes.add("error " + errCode);
            }
        });
        PrepayInfo prepay = new PrepayInfo();
        prepay.unionPayParams = new PrepayInfo.UnionPayParams();
        prepay.unionPayParams.orderInfo = "tn-42";
        // The order string is expected to travel to the page in the orderInfo extra.
        method.pay(prepay);

        // pay only starts the page; nothing has reached the callback until the page runs.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnionPayTransparentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tn-42", started.getStringExtra("orderInfo"));
        // Only create is run, with no resume, and one outcome arrives. So the page reports back
        // while it is being created.
        Robolectric.buildActivity(UnionPayTransparentActivity.class, started).create();
        assertEquals(1, outcomes.size());
        // Exactly one outcome arrives, with the error code 5 and no completion.
        assertEquals("error 5", outcomes.get(0));
    }
}
