package trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The timing listener of an HTTP client: its delegate hears each event and each step is recorded. */
public class TimingEventListenerTest {

    @Test
    public void callStepsAreRecordedAndHandedToTheDelegate() throws IOException {
        List<String> heard = new ArrayList<>();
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
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            Call call = client.newCall(new Request.Builder().url(server.url("/ping")).build());
            try (Response response = call.execute()) {
                assertEquals("ok", response.body().string());
            }
            List<String> steps = new ArrayList<>();
            for (TimingRecorder.Step step : timing.recorder.getSteps(call)) {
                steps.add(step.name);
            }
            assertEquals("attachListener", steps.get(0));
            assertTrue(steps.toString(), steps.contains("connectStart") && steps.contains("responseHeadersEnd")
                    && steps.contains("responseBodyEnd"));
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
