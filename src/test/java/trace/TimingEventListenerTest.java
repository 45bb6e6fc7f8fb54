/*
 * Runs real OkHttp calls against a MockWebServer with TimingEventListener installed in two ways.
 * First it is the client's single listener wrapping a delegate, then it comes through its factory
 * with no delegate. The listener's recorder keeps steps per call, so the test reads them back by
 * the same Call object. It checks their order and which listener recorded them.
 */
package trace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;

/** The timing listener of an HTTP client: its delegate hears each event and each step is recorded under the event heard. */
public class TimingEventListenerTest {

    @Test
    public void callStepsAreRecordedAndHandedToTheDelegate() throws IOException {
        List<String> heard = new ArrayList<>();
        // The delegate overrides only two callbacks, so heard holds exactly two entries if each
        // event is forwarded once.
        EventListener delegate = new EventListener() {
            @Override
            public void callStart(Call call) {
                heard.add("callStart");
            }

            @Override
            public void callEnd(Call call) {
                heard.add("callEnd");
            }
        };
        TimingEventListener timing = new TimingEventListener(delegate);
        OkHttpClient client = new OkHttpClient.Builder().eventListener(timing).build();
        try (MockWebServer server = new MockWebServer()) {
            // Set before enqueue so the queued response goes only to /ping, and a stray background
            // request from another test gets a 404 instead.
            OwnRequests.answerOnly(server, "/ping");
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            Call call = client.newCall(new Request.Builder().url(server.url("/ping"))
                    .post(RequestBody.create(MediaType.get("text/plain"), "hi")).build());
            try (Response response = call.execute()) {
                assertEquals("ok", response.body().string());
            }
            List<String> steps = new ArrayList<>();
            for (TimingRecorder.Step step : timing.recorder.getSteps(call)) {
                steps.add(step.name);
            }
            // the host name may or may not be looked up on this machine
            steps.removeAll(Arrays.asList("dnsStart", "dnsEnd"));
            // The connection steps appear once because this is the first call on a new client.
            // There are no TLS steps because the server speaks plain HTTP.
            assertEquals(Arrays.asList("callStart", "connectStart", "connectEnd", "connectionAcquired",
                    "requestHeadersStart", "requestHeadersEnd", "requestBodyStart", "requestBodyEnd",
                    "responseHeadersStart", "responseHeadersEnd", "responseBodyStart", "responseBodyEnd",
                    "callEnd"), steps);
            // The recorder keeps the listener that saw the call, here the single instance given to
            // eventListener.
            assertEquals(timing, timing.recorder.getListener(call));
            assertEquals(2, heard.size());

            // with no delegate the client's calls still go through
            OkHttpClient plain = new OkHttpClient.Builder()
                    .eventListenerFactory(new TimingEventListener.TimingFactory(null)).build();
            server.enqueue(new MockResponse().setBody("ok"));
            try (Response response = plain.newCall(new Request.Builder().url(server.url("/ping")).build()).execute()) {
                assertEquals(200, response.code());
            }
        }
    }
}
