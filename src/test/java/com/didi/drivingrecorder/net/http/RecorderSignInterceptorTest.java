/*
 * Builds RPC services against a MockWebServer and checks what their interceptors add on the way
 * out. The recorder-info query is signed with an MD5 over key, "ts=" plus timestamp, body and src
 * when signing is on. The algorithm interceptor adds a detectId query parameter and no sign. The
 * enforced interceptor signs even when signing is off and sets signVersion 2.0. The file
 * interceptor signs without the body and without signVersion. The signing settings are static
 * fields on NetConfig that every test shares, so tearDown resets them along with the base URL
 * property. Each call waits on a CompletableFuture filled by the into helper.
 */
package com.didi.drivingrecorder.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.loc.btclient.btinfo.RecoderInfoResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Interception;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.net.RpcApi;
import app.recorder.RecorderInfoService;
import network.NetConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The recorder's requests are signed (or stripped of signs) by its interceptors on their way out. */
@RunWith(RobolectricTestRunner.class)
public class RecorderSignInterceptorTest {

    /** An algorithm service as the recorder declares them. */
    @Interception(HttpRpcAlgorithmInterceptor.class)
    public interface AlgorithmService extends RpcService {
        /**
         * The map goes in as the body parameter under an empty name, and the callback receives a
         * RecoderInfoResponse.
         */
        void detect(@BodyParameter("") java.util.Map<String, Object> body, RpcService.Callback<RecoderInfoResponse> callback);
    }

    /** A service that must be signed whatever the setting says. */
    @Interception(HttpEnforceSignRpcInterceptor.class)
    public interface EnforcedService extends RpcService {
        void send(@BodyParameter("") java.util.Map<String, Object> body, RpcService.Callback<RecoderInfoResponse> callback);
    }

    /** A file service, signed with the legacy scheme. */
    @Interception(FileRpcInterceptor.class)
    public interface FileService extends RpcService {
        void upload(@BodyParameter("") java.util.Map<String, Object> body, RpcService.Callback<RecoderInfoResponse> callback);
    }

    @After
    public void tearDown() {
        // JUnit does not fix the order of tests, so the shared NetConfig values are reset after
        // each one.
        NetConfig.srcEnabled = false;
        NetConfig.signKey = "";
        NetConfig.src = "";
        System.clearProperty("rpc.base.url");
    }

    /**
     * A failure completes the future exceptionally, so get() throws at once instead of waiting out
     * its timeout.
     */
    private static <T> RpcService.Callback<T> into(CompletableFuture<T> answer) {
        return new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T response) {
                answer.complete(response);
            }

            @Override
            public void onFailure(IOException e) {
                answer.completeExceptionally(e);
            }
        };
    }

    @Test
    public void recorderInfoQueryIsSignedWhenSigningIsOn() throws Exception {
        NetConfig.srcEnabled = true;
        NetConfig.signKey = "key";
        NetConfig.src = "recorder";
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            OwnRequests.answerOnly(server, "/recorder/info");
            System.setProperty("rpc.base.url", server.url("/").toString());
            server.enqueue(new MockResponse().setBody("{}"));
            RecorderInfoService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(RecorderInfoService.class, server.url("/recorder/info").toString());
            CompletableFuture<RecoderInfoResponse> answer = new CompletableFuture<>();
            service.queryRecorderInfo(Collections.singletonMap("sn", "R-1"), into(answer));

            assertNotNull(answer.get(60, TimeUnit.SECONDS));
            RecordedRequest request = OwnRequests.take(server, "/recorder/info");
            // The timestamp is read from the query because the expected sign has to include it.
            String ts = request.getRequestUrl().queryParameter("ts");
            assertNotNull(ts);
            assertEquals("recorder", request.getHeader("src"));
            // For example, with key "key", timestamp T, body {"sn":"R-1"} and src "recorder", the
            // sign is md5Hex of "keyts=T{"sn":"R-1"}recorder".
            assertEquals(app.net.SignUtil.md5Hex("keyts=" + ts + "{\"sn\":\"R-1\"}recorder"), request.getHeader("sign"));
        }
    }

    @Test
    public void algorithmRequestCarriesDetectIdAndNoSignParamSegment() throws Exception {
        // This test sets no NetConfig values, so the algorithm interceptor alone shapes the
        // request.
        try (MockWebServer server = new MockWebServer()) {
            OwnRequests.answerOnly(server, "/algo");
            System.setProperty("rpc.base.url", server.url("/").toString());
            server.enqueue(new MockResponse().setBody("{}"));
            // The extra map given to newServiceAt reaches the request as the query parameter
            // detectId=42.
            AlgorithmService service = RpcApi.newServiceAt(RuntimeEnvironment.getApplication(), AlgorithmService.class,
                    server.url("/algo").toString(), Collections.singletonMap("detectId", 42));
            CompletableFuture<RecoderInfoResponse> answer = new CompletableFuture<>();
            service.detect(Collections.singletonMap("a", 1), into(answer));

            assertNotNull(answer.get(60, TimeUnit.SECONDS));
            RecordedRequest request = OwnRequests.take(server, "/algo");
            assertEquals("42", request.getRequestUrl().queryParameter("detectId"));
            // The path carries no "SignParam" segment and still begins with the service path.
            assertFalse(request.getPath().contains("SignParam"));
            assertTrue(request.getPath().startsWith("/algo"));
            assertNull(request.getHeader("sign"));
        }
    }

    @Test
    public void enforcedServiceIsSignedEvenWithSigningOffAndFileSignLeavesTheBodyOut() throws Exception {
        // srcEnabled stays false here, so any sign on the enforced call comes from its
        // interceptor.
        NetConfig.signKey = "key";
        NetConfig.src = "recorder";
        try (MockWebServer server = new MockWebServer()) {
            OwnRequests.answerOnly(server, "/enforced", "/file");
            System.setProperty("rpc.base.url", server.url("/").toString());
            server.enqueue(new MockResponse().setBody("{}"));
            server.enqueue(new MockResponse().setBody("{}"));
            EnforcedService enforced = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(EnforcedService.class, server.url("/enforced").toString());
            CompletableFuture<RecoderInfoResponse> first = new CompletableFuture<>();
            enforced.send(Collections.singletonMap("a", 1), into(first));
            assertNotNull(first.get(60, TimeUnit.SECONDS));
            RecordedRequest request = OwnRequests.take(server, "/enforced");
            String ts = request.getRequestUrl().queryParameter("ts");
            // The enforced sign covers the body as actually sent, read from the request, between
            // "ts=" plus timestamp and src.
            assertEquals(app.net.SignUtil.md5Hex("keyts=" + ts + request.getBody().readUtf8() + "recorder"), request.getHeader("sign"));
            assertEquals("2.0", request.getHeader("signVersion"));

            // Signing is now turned on, yet the file scheme below still leaves the body out of its
            // sign.
            NetConfig.srcEnabled = true;
            FileService files = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(FileService.class, server.url("/file").toString());
            CompletableFuture<RecoderInfoResponse> second = new CompletableFuture<>();
            files.upload(Collections.singletonMap("a", 1), into(second));
            assertNotNull(second.get(60, TimeUnit.SECONDS));
            request = OwnRequests.take(server, "/file");
            ts = request.getRequestUrl().queryParameter("ts");
            // For timestamp T the file sign is md5Hex of "keyts=T" followed by "recorder", with no
            // body between them.
            assertEquals(app.net.SignUtil.md5Hex("keyts=" + ts + "recorder"), request.getHeader("sign"));
            assertNull(request.getHeader("signVersion"));
        }
    }
}
