/*
 * Wraps an OkHttp EventListener so that each callback reaches a delegate listener and a
 * per-instance TimingRecorder. The delegate is always called first. Callbacks declared without
 * @Override, and also requestFailed and responseFailed, reach the delegate through invokeDelegate.
 * invokeDelegate looks up EventListener's declared methods by name in a static reflection cache
 * and skips a NoOpEventListener delegate. TimingFactory builds one wrapper per Call, and callStart
 * hands the wrapper to its recorder.
 */
package trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基于EventListener封装的计时
 */
public class TimingEventListener extends EventListener {
    /**
     * Keyed by name alone, so if EventListener declared two methods with one name only one would
     * be kept. Which one depends on the order of getDeclaredMethods, which Java does not fix.
     */
    public static Map<String, Method> methodCache = new HashMap<>();
    static {
        // Runs once at class load; names that the loaded EventListener does not declare get no
        // entry, and invokeDelegate then does nothing for them.
        for (Method method : EventListener.class.getDeclaredMethods()) {
            methodCache.put(method.getName(), method);
        }
    }

    /**
     * Never null after construction; a null listener is replaced by a no-op one.
     */
    public EventListener delegate;
    /**
     * One recorder per listener, so one per call when built by TimingFactory.
     */
    public TimingRecorder recorder;

    public TimingEventListener(EventListener listener) {
        delegate = (listener == null) ? new NoOpEventListener() : listener;
        recorder = new TimingRecorder();
    }

    @Override
    public void callEnd(@NonNull Call call) {
        delegate.callEnd(call);
        recorder.callStart(call);
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        delegate.callFailed(call, ioe);
        recorder.callFailed(call, ioe);
    }

    @Override
    public void callStart(@NonNull Call call) {
        delegate.callStart(call);
        // Hands this listener to the recorder; OkHttp reports callStart before the call's other
        // events.
        recorder.attachListener(call, this);
    }

    @Override
    public void connectEnd(@NonNull Call call,
                           @NonNull InetSocketAddress inetSocketAddress,
                           @NonNull Proxy proxy,
                           @Nullable Protocol protocol) {
        delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        recorder.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(@NonNull Call call,
                              @NonNull InetSocketAddress inetSocketAddress,
                              @NonNull Proxy proxy,
                              @Nullable Protocol protocol,
                              @NonNull IOException ioe) {
        delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        recorder.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(@NonNull Call call,
                             @NonNull InetSocketAddress inetSocketAddress,
                             @NonNull Proxy proxy) {
        delegate.connectStart(call, inetSocketAddress, proxy);
        recorder.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        delegate.connectionAcquired(call, connection);
        recorder.connectionReleased(call, connection);
    }

    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        // Only the delegate hears this event; the recorder is not told.
        delegate.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(@NonNull Call call,
                       @NonNull String domainName,
                       @NonNull List<InetAddress> inetAddressList) {
        delegate.dnsEnd(call, domainName, inetAddressList);
        recorder.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        delegate.dnsStart(call, domainName);
        recorder.dnsStart(call, domainName);
    }

    // 通过反射转发给delegate，EventListener中没有的方法则忽略
    public void invokeDelegate(String name, Object...args) {
        // A delegate that is, or extends, NoOpEventListener skips the reflection entirely.
        if (delegate instanceof NoOpEventListener) return ;

        try {
            Method method = methodCache.get(name);
            if (method != null) {
                // Varargs arrive as an Object array matching the looked-up method's parameters.
                method.invoke(delegate, args);
            }
        } catch (IllegalAccessException e) {
            // Failures are printed rather than rethrown; an exception from the delegate arrives
            // wrapped in InvocationTargetException, so it does not interrupt the call.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void cacheConditionalHit(@NonNull Call call, @NonNull Response cachedResponse) {
        invokeDelegate("cacheConditionalHit", call, cachedResponse);
    }

    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl url) {
        invokeDelegate("proxySelectStart", call, url);
        recorder.proxySelectStart(call, url);
    }

    public void canceled(@NonNull Call call) {
        invokeDelegate("canceled", call);
        recorder.onCanceled(call);
    }

    public void cacheHit(@NonNull Call call, @NonNull Response response) {
        invokeDelegate("cacheHit", call, response);
    }

    public void cacheMiss(@NonNull Call call) {
        invokeDelegate("cacheMiss", call);
    }

    public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl url,
                               @NonNull List<Proxy> proxies) {
        invokeDelegate("proxySelectEnd", call, url, proxies);
        recorder.proxySelectEnd(call, url, proxies);
    }

    public void satisfactionFailure(@NonNull Call call, @NonNull Response response) {
        invokeDelegate("satisfactionFailure", call, response);
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        delegate.requestBodyEnd(call, byteCount);
        recorder.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        delegate.requestBodyStart(call);
        recorder.secureConnectStart(call);
    }

    @Override
    public void requestFailed(@NonNull Call call, @NonNull IOException ioe) {
        // Unlike the other overridden callbacks, this reaches the delegate by reflection.
        invokeDelegate("requestFailed", call, ioe);
        recorder.requestHeadersFailed(call, ioe);
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        delegate.requestHeadersEnd(call, request);
        recorder.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        delegate.requestHeadersStart(call);
        recorder.recordRequestId(call);
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        delegate.responseBodyEnd(call, byteCount);
        recorder.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        delegate.responseBodyStart(call);
        recorder.responseBodyStart(call);
    }

    @Override
    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        invokeDelegate("responseFailed", call, ioe);
        recorder.responseHeadersFailed(call, ioe);
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        delegate.responseHeadersEnd(call, response);
        recorder.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        delegate.responseHeadersStart(call);
        recorder.responseHeadersStart(call);
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        delegate.secureConnectEnd(call, handshake);
        recorder.secureConnectEnd(call, handshake);
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        delegate.secureConnectStart(call);
        recorder.connectionAcquired(call);
    }

    /**
     * A no-op listener to avoid null checks.
     */
    public static class NoOpEventListener extends EventListener {
    }

    /**
     * Wraps another factory so that each created listener is also timed; a null delegate factory
     * yields a no-op delegate.
     */
    public static class TimingFactory implements Factory {
        public Factory delegateFactory;

        public TimingFactory(Factory factory) {
            this.delegateFactory = factory;
        }

        @Override
        @NonNull
        public EventListener create(@NonNull Call call) {
            // Builds a new wrapper, and so a fresh recorder, on every create call, keeping timing
            // state separate per Call.
            return new TimingEventListener(delegateFactory == null ? null : delegateFactory.create(call));
        }
    }
}
