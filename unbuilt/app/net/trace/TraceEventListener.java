/*
 * Mirrors OkHttp event callbacks onto the CallTrace tagged on each request, marking each callback
 * with a fixed event number. createTrace has to run first: it attaches a new trace to the live
 * Request through reflection. Without it, every callback works on a throwaway trace that is never
 * stored. Each callback goes through traceFor, which stamps the event into the current
 * EventTiming. When that event was already reached, traceFor archives the timing and continues on
 * a copy, so a retried connection gets its own route record.
 */
package app.net.trace;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.util.DeviceUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TraceEventListener {
    /**
     * Reflective handle on Request's private tags map; it stays null if the lookup fails, and
     * createTrace then throws.
     */
    public static Field requestTagsField;

    static {
        try {
            requestTagsField = Request.class.getDeclaredField("tags");
            requestTagsField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static CallTrace traceFor(Call call, int event) {
        CallTrace callTrace = CallTrace.getFromCall(call);
        if (callTrace != null) {
            // Once the current timing has reached this event, archive it and continue on a copy
            if (callTrace.getTiming().reachedEvent(event)) {
                // Order matters: the old timing is archived and linked to its copy before timing
                // is replaced, so the chain of routes stays reachable.
                callTrace.getRouteTraces().add(callTrace.getTiming());
                EventTiming timing = callTrace.getTiming();
                timing.setNext(timing.copyUpTo(event));
                callTrace.timing = callTrace.getTiming().getNext();
            }
            callTrace.getTiming().recordEvent(event, SystemClock.uptimeMillis());
        } else {
            // No trace is attached, so a fresh, unattached CallTrace spares callers from handling
            // null, and no event is recorded.
            callTrace = new CallTrace();
        }
        return callTrace;
    }

    /**
     * Uses event 10; a null connection still stamps the event but records no connection details.
     */
    public static void recordConnection(@NonNull Call call, Connection connection, String reason) {
        CallTrace callTrace = traceFor(call, 10);
        if (connection != null) {
            callTrace.getTiming().recordConnection(connection, callTrace, reason);
        }
    }

    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress socketAddr,
                              @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioException) {
        // The failure and the failed route go onto whichever timing is current after event 20 is
        // stamped.
        CallTrace callTrace = traceFor(call, 20);
        callTrace.getTiming().setFailure(ioException);
        callTrace.getTiming().recordRoute(socketAddr, proxy, protocol);
    }

    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        traceFor(call, 9);
    }

    public void callFailed(@NonNull Call call, @NonNull IOException ioException) {
        // 请求失败
        CallTrace callTrace = traceFor(call, 19);
        // Shares event 19 with callStart, then fills in call start data if it is missing and
        // stores the failure.
        callTrace.recordCallFailure(call, ioException);
    }

    public void requestHeadersStart(@NonNull Call call, @NonNull Request request) {
        // 写入requestHeaders
        traceFor(call, 12);
    }

    public void requestHeadersFailed(@NonNull Call call, @NonNull IOException ioException) {
        // 写入requestHeaders失败
        traceFor(call, 21).getTiming().setFailure(ioException);
    }

    public void responseHeadersFailed(@NonNull Call call, @NonNull IOException ioException) {
        // 通过响应解析器解析readHeaders失败
        traceFor(call, 22).getTiming().setFailure(ioException);
    }

    public void requestBodyStart(@NonNull Call call) {
        traceFor(call, 15);
    }

    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        // 写入requestBody结束
        traceFor(call, 14).getTiming().recordTimestamp(call, byteCount);
    }

    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        // 通过响应解析器解析readHeaders
        traceFor(call, 16).getTiming().recordResponse(response);
    }

    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress socketAddr, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        // 连接时间
        traceFor(call, 8);
    }

    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        // 响应body读取结束
        traceFor(call, 18).getTiming().recordRequestTiming(call, byteCount);
    }

    public void proxySelectEnd(@NonNull Call call, @NonNull okhttp3.HttpUrl url, @NonNull List<Proxy> proxies) {
        // 获取代理列表结束
        traceFor(call, 2);
    }

    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        // dns解析开始
        CallTrace callTrace = traceFor(call, 3);
        // Added to the trace's dnsHosts set, which getDnsCount reads.
        callTrace.addDnsHost(domainName);
    }

    public void createTrace(@NonNull Call call, EventListener eventListener) {
        // Fails fast when the static reflection lookup did not find the tags field.
        if (requestTagsField == null) {
            throw new RuntimeException("FirstInterceptor tagField reflect failed!");
        }
        Request request;
        try {
            CallTrace trace = new CallTrace();
            trace.setStartTime(SystemClock.uptimeMillis());
            trace.setEventListener(eventListener);
            // Request changes only through its builder, so a tagged copy is built. Its tags map is
            // then copied into the original object that call.request() keeps returning, which lets
            // getFromCall find the trace later.
            request = call.request().newBuilder().tag(CallTrace.class, trace).build();
            // 修改Tags
            requestTagsField.set(call.request(), requestTagsField.get(request));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException("FirstInterceptor tagField set failed!", e);
        }
    }

    public void onCanceled(@NonNull Call call) {
        // Reads the tag directly instead of going through traceFor, so no event is stamped and
        // untraced calls are ignored.
        CallTrace callTrace = CallTrace.getFromCall(call);
        if (callTrace != null) {
            callTrace.markCanceled(call);
        }
    }

    public void recordRequestId(@NonNull Call call) {
        // 请求ID
        CallTrace callTrace = traceFor(call, 11);
        // Only recordCallStart stores the request, so before that no request-id header is read.
        // Otherwise that header's value is put in the timing's host field.
        if (callTrace.getRequest() != null) {
            callTrace.getTiming().setHost(callTrace.getRequest().header("didi-header-rid"));
        }
    }

    public void secureConnectStart(@NonNull Call call) {
        traceFor(call, 13);
    }

    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress socketAddr, @NonNull Proxy proxy) {
        // 连接开始
        traceFor(call, 5);
    }

    public void callStart(@NonNull Call call) {
        CallTrace trace = traceFor(call, 19);
        trace.recordCallStart(call);
    }

    public void responseBodyStart(@NonNull Call call) {
        // 响应body开始
        traceFor(call, 17);
    }

    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl url) {
        traceFor(call, 1);
    }

    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        CallTrace callTrace = traceFor(call, 4);
        // Only the first resolved address is checked. The timing's reused flag is set when that
        // address's host name equals the address DeviceUtil returns, and the check is skipped when
        // that value is null or the list is empty.
        if (inetAddressList.size() > 0) {
            InetAddress inetAddress = inetAddressList.get(0);
            if (DeviceUtil.getHostAddress(inetAddress) != null) {
                String originIp = inetAddress.getHostName();
                String ip = DeviceUtil.getHostAddress(inetAddress);
                callTrace.getTiming().setReused(originIp.equals(ip));
            }
        }
    }

    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        // 握手结束
        CallTrace callTrace = traceFor(call, 7);
        // A null handshake leaves only the event timestamp.
        if (handshake != null) {
            callTrace.getTiming().recordHandshake(handshake);
        }
    }

    public void connectionAcquired(@NonNull Call call) {
        traceFor(call, 6);
    }
}
