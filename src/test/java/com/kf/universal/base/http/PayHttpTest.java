/*
 * Sends a pay request through HttpManager to a MockWebServer and checks both sides of it.
 * createParams merges the token and params from the registered IParamProxy, the bill's fields from
 * UniversalPayParams, and the caller's extra entries. HttpCallback turns each answer into exactly
 * one PayServiceCallback call. A response is queued just before each request. The typed answers
 * are gathered on a blocking queue polled with timeouts, so callbacks arriving on other threads
 * are still collected. setUp points rpc.base.url at the server, and tearDown clears it again.
 */
package com.kf.universal.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.kf.universal.base.http.callback.HttpCallback;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.BaseResponse;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.open.PayProxyHolder;
import com.kf.universal.base.open.proxy.IParamProxy;
import com.kf.universal.base.proxy.ParamProxyHolder;
import com.kf.universal.open.param.UniversalPayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** A pay request: the host's and the bill's params go with it, and each answer reaches the caller once, typed. */
@RunWith(RobolectricTestRunner.class)
public class PayHttpTest {

    /**
     * The one endpoint the test calls, on path /pay/bill. The map passed to bill becomes the
     * request body, as the body assertions show.
     */
    public interface BillRpc extends RpcService {
        @Path("/pay/bill")
        void bill(@BodyParameter("") Map<String, Object> params, Callback<BaseResponse> callback);
    }

    /**
     * The type the response's data object is parsed into; only total is read.
     */
    public static class Bill {
        public String total;
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/pay/bill");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared and the server stopped after every test, including failed ones.
        System.clearProperty("rpc.base.url");
        ParamProxyHolder.setParamProxy(null);
        server.shutdown();
    }

    @Test
    public void billRequestCarriesHostAndBillParamsAndEachAnswerIsTyped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The host side supplies the token through getToken and a uuid entry through getParams.
        PayProxyHolder.getInstance().setParamProxy(new IParamProxy() {
            @Override
            public String getToken(Context c) {
                return "host-token";
            }

            @Override
            public HashMap<String, Object> getParams(Context c) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("uuid", "uuid-7");
                return params;
            }
        });
        UniversalPayParams bill = new UniversalPayParams();
        bill.oid = "order-1";
        bill.bid = 260;
        bill.outToken = "bill-token";
        HttpManager manager = new HttpManager(context, bill, "https://pay.example");
        // Trace: token comes from getToken ("host-token", not the bill's outToken), oid from the
        // bill, and bid 260 turns into the string "260" under product_id. uuid comes from
        // getParams, and the caller's channel_id stays the Integer 127.
        Map<String, Object> params = manager.createParams(Collections.singletonMap("channel_id", 127));
        assertEquals("host-token", params.get("token"));
        assertEquals("order-1", params.get("oid"));
        assertEquals("260", params.get("product_id"));
        assertEquals("uuid-7", params.get("uuid"));
        assertEquals(127, params.get("channel_id"));

        // An unbounded queue that takes both Bill successes and Error failures, so each poll shows
        // which callback ran.
        LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        PayServiceCallback<Bill> callback = new PayServiceCallback<Bill>() {
            @Override
            public void onSuccess(Bill response) {
                answers.add(response);
            }

            @Override
            public void onFail(Error error) {
                answers.add(error);
            }
        };
        BillRpc rpc = manager.createRpcService(BillRpc.class);

        // errno 0: the data object is parsed as a Bill and handed to onSuccess.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"total\":\"12.50\"}}"));
        rpc.bill(params, new HttpCallback<>(context, Bill.class, callback));
        RecordedRequest request = OwnRequests.take(server, "/pay/bill");
        assertEquals("/pay/bill", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("order-1") && body.contains("host-token"));
        assertEquals("12.50", ((Bill) answers.poll(60, TimeUnit.SECONDS)).total);

        // A non-zero errno is a refusal, not a success. onFail receives errno as code and errmsg
        // as msg.
        server.enqueue(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"bill closed\"}"));
        rpc.bill(params, new HttpCallback<>(context, Bill.class, callback));
        Error refused = (Error) answers.poll(60, TimeUnit.SECONDS);
        assertEquals(1001, refused.code);
        assertEquals("bill closed", refused.msg);

        // An HTTP failure has no errno to report. onFail receives code -1 and the
        // universal_net_failed string.
        server.enqueue(new MockResponse().setResponseCode(500));
        rpc.bill(params, new HttpCallback<>(context, Bill.class, callback));
        Error failed = (Error) answers.poll(60, TimeUnit.SECONDS);
        assertEquals(-1, failed.code);
        assertEquals(context.getString(com.kf.universal.pay.onecar.R.string.universal_net_failed), failed.msg);
        // Three requests have produced three answers. Any further answer within a second would
        // mean a callback ran twice.
        assertFalse(answers.poll(1, TimeUnit.SECONDS) != null);
    }
}
