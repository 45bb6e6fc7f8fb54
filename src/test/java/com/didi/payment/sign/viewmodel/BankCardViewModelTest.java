/*
 * Checks that BankCardViewModel.fetchBankCardInfo sends nothing until its token LiveData holds a
 * value. Once it does, the token is sent to /bankcard/info and bankCardInfo is filled from the
 * JSON answer. The rpc.base.url system property points requests at a MockWebServer and is cleared
 * after each test so the address doesn't reach other tests.
 */
package com.didi.payment.sign.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The driver's bank card: asked for with the token (none without one) and shown from the wallet server's answer. */
@RunWith(RobolectricTestRunner.class)
public class BankCardViewModelTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/bankcard/info");
        server.start();
        // Set before the view model exists, so every request in the test goes to this server.
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void bankCardIsFetchedWithTheToken() throws Exception {
        BankCardViewModel model = new BankCardViewModel(RuntimeEnvironment.getApplication());
        model.fetchBankCardInfo();
        // There is no token yet, so the first fetch makes no request at all.
        assertEquals(0, OwnRequests.count(server));

        server.enqueue(new MockResponse().setBody("{\"bank_name\":\"Test Bank\",\"card_no\":\"**** 6789\"}"));
        model.token.setValue("wallet-token");
        model.fetchBankCardInfo();
        // The recorded path and body show the token travelled in the request.
        RecordedRequest request = OwnRequests.take(server, "/bankcard/info");
        assertEquals("/bankcard/info", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("wallet-token"));
        // The answer is handled asynchronously. The loop idles the main looper so posted updates
        // run, and gives up after 60 s so a missing answer fails the assertion instead of hanging.
        long end = System.currentTimeMillis() + 60_000;
        while (model.bankCardInfo.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("Test Bank", model.bankCardInfo.getValue().bank_name);
        assertEquals("**** 6789", model.bankCardInfo.getValue().card_no);
    }
}
