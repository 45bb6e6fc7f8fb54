/*
 * Checks the WeChat pay channel under Robolectric, where no WeChat app is installed. A pay call
 * answers at once through the channel's callback, and an answer later handed to the entry activity
 * reaches that same callback. The entry page reaches the callback without holding the channel, so
 * both tests depend on shared callback state, which the teardown resets.
 */
package com.kf.universal.pay.sdk.channel.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Paying through the WeChat channel: unpaid while WeChat is absent; WeChat's answer comes back through the entry page. */
@RunWith(RobolectricTestRunner.class)
public class WXPayTest {

    @After
    public void tearDown() {
        // Resets the shared callback, so that one test's results list never receives the next
        // test's answers.
        WXPayCallbackSingleton.destroy();
    }

    @Test
    public void payIsNotDoneWithoutWeChatAndWeChatsAnswerReachesTheCallback() {
        List<WXPayResult> results = new ArrayList<>();
        WXPayImpl channel = new WXPayImpl(RuntimeEnvironment.getApplication());
        channel.registerApp("wx-app");
        channel.setCallback(results::add);
        HashMap<String, Object> bill = new HashMap<>();
        bill.put("appid", "wx-app");
        bill.put("prepayid", "p1");
        channel.pay(bill);
        assertEquals(1, results.size());
        // With no WeChat app on the test device, pay answers right away with ERR_PARAM, and this
        // is the first of the two results.
        assertEquals(WXPayResult.ERR_PARAM, results.get(0).errCode);

        // WeChat opens the entry page and hands it its answer
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = WXPayResult.ERR_OK;
        resp.transaction = "tx-1";
        entry.onResp(resp);
        assertEquals(2, results.size());
        assertEquals(WXPayResult.ERR_OK, results.get(1).errCode);
        assertEquals("tx-1", results.get(1).transaction);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theAuthorizationCodeReachesTheCallback() {
        List<WXPayResult> results = new ArrayList<>();
        // No registerApp call is made here: setting the callback alone is enough for the entry
        // page's authorization answer to reach it, and the code arrives in resultCode rather than
        // in transaction.
        new WXPayImpl(RuntimeEnvironment.getApplication()).setCallback(results::add);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = WXPayResult.ERR_OK;
        resp.code = "auth-code-1";
        entry.onResp(resp);
        assertEquals("auth-code-1", results.get(0).resultCode);
    }
}
