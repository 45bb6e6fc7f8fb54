/*
 * Keeps a list of named steps for each OkHttp Call, each step holding the milliseconds elapsed
 * since that call's record was made. Every public event method goes through record. record finds
 * or creates the call's Timing through timing, then appends a Step under that Timing's lock;
 * getSteps hands back a copy of the list. attachListener stores the listener and records the first
 * step. The clock starts when a call is first looked up by any method, including getSteps and
 * getListener.
 */
package trace;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records the steps of each HTTP call its listener hears, in order, with the milliseconds since
 * the call's first step. Each method records the event of the listener callback that calls it.
 */
public class TimingRecorder {

    /** One recorded step of a call. */
    public static final class Step {
        public final String name;
        public final long elapsedMs;

        Step(String name, long elapsedMs) {
            this.name = name;
            this.elapsedMs = elapsedMs;
        }
    }

    /**
     * Record for one call. startNanos is fixed when the Timing is created, so all steps of a call
     * share one zero point.
     */
    private static final class Timing {
        final long startNanos = System.nanoTime();
        final List<Step> steps = new ArrayList<>();
        EventListener listener;
    }

    /**
     * Weak keys let a call's record go once nothing else refers to the call. synchronizedMap alone
     * would not make the get-then-put in timing atomic.
     */
    private final Map<Call, Timing> timings = Collections.synchronizedMap(new WeakHashMap<>());

    private Timing timing(Call call) {
        // Holding the map's lock across get and put stops two threads from creating two Timings
        // for one call, which would split its steps between them.
        synchronized (timings) {
            Timing timing = timings.get(call);
            if (timing == null) {
                timing = new Timing();
                timings.put(call, timing);
            }
            return timing;
        }
    }

    private void record(Call call, String step) {
        Timing timing = timing(call);
        // The step list is a plain ArrayList, so both adds and copies lock on the Timing.
        synchronized (timing) {
            // Integer division truncates. For example, a record made at 5,000,000,000 ns and a
            // step at 5,012,900,000 ns give 12 ms, not 13.
            timing.steps.add(new Step(step, (System.nanoTime() - timing.startNanos) / 1_000_000L));
        }
    }

    /** The steps recorded for the call so far. */
    public List<Step> getSteps(Call call) {
        Timing timing = timing(call);
        synchronized (timing) {
            // Returns a copy, so callers can read it while more steps are being added.
            return new ArrayList<>(timing.steps);
        }
    }

    /** The listener that records the call. */
    public EventListener getListener(Call call) {
        // Null until attachListener has run for this call. The lookup also creates an empty record
        // if the call has none.
        return timing(call).listener;
    }

    public void attachListener(Call call, EventListener listener) {
        timing(call).listener = listener;
        // Recorded after the listener is stored. It is the first step unless another method
        // reached this call earlier.
        record(call, "callStart");
    }

    public void callStart(Call call) {
        record(call, "callEnd");
    }

    public void callFailed(Call call, IOException ioe) {
        record(call, "callFailed");
    }

    public void onCanceled(Call call) {
        record(call, "canceled");
    }

    public void proxySelectStart(Call call, HttpUrl url) {
        record(call, "proxySelectStart");
    }

    public void proxySelectEnd(Call call, HttpUrl url, List<Proxy> proxies) {
        record(call, "proxySelectEnd");
    }

    public void dnsStart(Call call, String domainName) {
        record(call, "dnsStart");
    }

    public void dnsEnd(Call call, String domainName, List<InetAddress> addresses) {
        record(call, "dnsEnd");
    }

    public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        record(call, "connectStart");
    }

    public void secureConnectStart(Call call) {
        record(call, "requestBodyStart");
    }

    public void secureConnectEnd(Call call, Handshake handshake) {
        record(call, "secureConnectEnd");
    }

    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        record(call, "connectEnd");
    }

    public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException ioe) {
        record(call, "connectFailed");
    }

    public void connectionAcquired(Call call) {
        record(call, "secureConnectStart");
    }

    public void connectionReleased(Call call, Connection connection) {
        record(call, "connectionAcquired");
    }

    public void recordRequestId(Call call) {
        record(call, "requestHeadersStart");
    }

    public void requestHeadersEnd(Call call, Request request) {
        record(call, "requestHeadersEnd");
    }

    public void requestHeadersFailed(Call call, IOException ioe) {
        record(call, "requestFailed");
    }

    public void requestBodyEnd(Call call, long byteCount) {
        record(call, "requestBodyEnd");
    }

    public void responseHeadersStart(Call call) {
        record(call, "responseHeadersStart");
    }

    public void responseHeadersEnd(Call call, Response response) {
        record(call, "responseHeadersEnd");
    }

    public void responseHeadersFailed(Call call, IOException ioe) {
        record(call, "responseFailed");
    }

    public void responseBodyStart(Call call) {
        record(call, "responseBodyStart");
    }

    public void responseBodyEnd(Call call, long byteCount) {
        record(call, "responseBodyEnd");
    }
}
