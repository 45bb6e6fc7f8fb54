/*
 * Records the timing of one HTTP call attempt as a map from event constants to timestamps,
 * together with its route, TLS handshake, failure, response code and host. Records can be chained
 * through next, and copyUpTo starts a new record from the leading slots of this one. The recorder
 * methods fill the fields as events arrive. checkReused compares this record's REQUEST_HEADERS_END
 * with the last record in the tracer's routeTraces and then rebuilds the route. toJson serializes
 * slots DNS_START through PROXY_SELECT_START relative to a reference time.
 */
package trace;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.rabbit.stat.ShootFragment;
import com.peltelin.driver.util.DeviceInfoUtil;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Response;

import org.json.JSONArray;

import traceinfo.RequestTiming;
import traceinfo.RouteInfo;
import traceinfo.Timestamp;
import traceinfo.TlsInfo;

public class CallTiming {

    /**
     * Link to the following record in a singly linked chain, set by setNext and read by getNext;
     * null ends the chain.
     */
    public CallTiming next = null;
    /**
     * Starts false; checkReused can only turn it on, while setReused can set either value.
     */
    public boolean reused = false;

    /**
     * The owning trace, passed to every copy made by copyUpTo.
     */
    public CallTrace chain;

    /**
     * Keys are the event constants below and values are the times as passed in; -1 marks a slot
     * that copyUpTo filled without a recorded time.
     */
    public final Map<Integer, Long> timings = new HashMap<>();

    /**
     * Only recordEvent updates this; the default 0 equals CALL_START, so a record with no events
     * reports CALL_START.
     */
    public int lastEvent = 0;
    public IOException failure;
    /**
     * Stays null until recordRequestTiming runs; getRequestTiming substitutes a fresh default
     * object meanwhile.
     */
    public RequestTiming requestTiming;
    public TlsInfo tlsInfo;
    public RouteInfo route;
    public Timestamp requestFailedTime;
    /**
     * 0 until recordResponse stores the HTTP status.
     */
    public int responseCode;
    public String host;

    public CallTiming(CallTrace chain) {
        this.chain = chain;
    }

    public void reset() {
    }

    /**
     * 复制部分耗时
     *
     * @param num 复制前几项
     */
    public CallTiming copyUpTo(int num) {
        // The copy shares chain, but reused, lastEvent, route and the other fields keep their
        // defaults. Example: with timings {0:100, 2:130}, copyUpTo(3) gives {0:100, 1:-1, 2:130};
        // num of 0 or less gives an empty map.
        CallTiming callTiming = new CallTiming(chain);
        for (int i = 0; i < num; i++) {
            Long value = timings.get(i);
            if (value == null) {
                value = -1L;
            }
            callTiming.timings.put(i, value);
        }
        return callTiming;
    }

    /**
     * @return 获取完整请求耗时信息。
     */
    @NonNull
    public RequestTiming getRequestTiming() {
        // When nothing is recorded, each call returns a new object, so changes made to it are not
        // kept.
        return (requestTiming == null) ? new RequestTiming() : requestTiming;
    }

    @NonNull
    public Timestamp getRequestFailedTime() {
        // A -1 timestamp stands for no recorded failure time.
        return (requestFailedTime == null) ? new Timestamp(-1L) : requestFailedTime;
    }

    @NonNull
    public RouteInfo getRouteInfo() {
        // All-null route when neither recordRoute nor checkReused has run.
        return (route == null) ? new RouteInfo(null, null, null) : route;
    }

    /**
     * @return TLS握手情况。
     */
    public TlsInfo getTlsInfo() {
        // Unlike the getters above, this can return null before recordHandshake runs.
        return tlsInfo;
    }

    /**
     * @return 请求失败的原因。
     */
    @Nullable
    public IOException getFailure() {
        return failure;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * 获取链表中下一个请求timing
     */
    public CallTiming getNext() {
        return next;
    }

    /**
     * 是否复用连接
     */
    public boolean isReused() {
        return reused;
    }

    /**
     * @return 各个阶段记录的时间
     */
    public Map<Integer, Long> getTimings() {
        // Returns the live map, so writes by a caller change this record.
        return timings;
    }

    /**
     * 最后记录的阶段。
     */
    public int getLastEvent() {
        return lastEvent;
    }

    /**
     * the host of the call.
     */
    @Nullable
    public String getHost() {
        return host;
    }

    /**
     * 记录callStart时间
     */
    public void recordCallStart(long nowMs) {
        // Unlike recordEvent, this leaves lastEvent unchanged.
        timings.put(CallTiming.CALL_START, nowMs);
    }

    /**
     * 记录完整的请求耗时
     */
    public void recordRequestTiming(@NonNull Call call, long nowMs) {
        // Each call replaces any earlier RequestTiming.
        requestTiming = new RequestTiming(nowMs);
    }

    public void recordTimestamp(@NonNull Call call, long nowMs) {
        requestFailedTime = new Timestamp(nowMs);
    }

    /**
     * 记录TLS握手信息。
     */
    public void recordHandshake(@NonNull Handshake handshake) {
        tlsInfo = new TlsInfo(handshake);
    }

    public void recordResponse(Response response) {
        // A null response throws NullPointerException here.
        responseCode = response.code();
    }

    /**
     * 记录代理路由信息。
     */
    public void recordRoute(@NonNull InetSocketAddress inetSocketAddress,
                     @NonNull Proxy proxy,
                     @Nullable Protocol protocol) {
        // Only the resolved address is kept, and InetSocketAddress.getAddress is null for an
        // unresolved address; checkReused later overwrites this route.
        route = new RouteInfo(proxy, protocol, inetSocketAddress.getAddress());
    }

    /**
     * 记录请求失败。
     */
    public void setFailure(@NonNull IOException e) {
        failure = e;
    }

    /**
     * 记录事件。记录后执行{@code boolean reachedEvent(int)}则会为真。
     *
     * @param event 请求阶段
     * @param startTime 开始时间
     */
    public void recordEvent(@SourceOnlyMarker int event,
                     long startTime) {
        // A repeat event overwrites its earlier time, and lastEvent follows the latest call even
        // if its number is lower.
        timings.put(event, startTime);
        lastEvent = event;
    }

    /**
     * 是否已记录该事件。
     */
    public boolean reachedEvent(@SourceOnlyMarker int event) {
        // Looks up the slot itself; a gap filled with -1 by copyUpTo is not counted as reached.
        Long time = timings.get(event);
        return time != null && time != -1L;
    }

    public void setNext(CallTiming time) {
        this.next = time;
    }

    public void checkReused(@NonNull Connection connection,
                     @NonNull CallTrace tracer,
                     String host) {
        // 校验requestHeadersEnd时间是否与列表中最后一条记录相同
        boolean isSame = true;
        // With no valid headers-end time of its own, isSame stays true. Example: own 500 and last
        // 500 gives true; own 500 and last 480, or an empty list, gives false.
        Long requestHeadersEnd = timings.get(REQUEST_HEADERS_END);
        if (requestHeadersEnd != null && requestHeadersEnd != -1L) {
            isSame = false;
            int siz = tracer.routeTraces.size();
            if (siz > 0) {
                CallTiming last = tracer.routeTraces.get(tracer.routeTraces.size() - 1);
                Long time = last.getTimings().get(REQUEST_HEADERS_END);
                if (time != null && time != -1L && time.longValue() == requestHeadersEnd.longValue()) {
                    isSame = true;
                }
            }
        }
        // Replaces any route stored by recordRoute.
        RouteInfo routeInfo = route = new RouteInfo(connection, isSame);
        try {
            // Once reused is set, the host check below is skipped.
            if (!reused) {
                InetAddress address = routeInfo.address;
                if (address != null) {
                    String hostName = address.getHostName();
                    String hostAddress = DeviceInfoUtil.getHostAddress(address);
                    // Marks reused only when the given host is non-empty and differs from the
                    // resolved host name, and that name equals the address text from
                    // DeviceInfoUtil; InetAddress.getHostName returns the textual address when it
                    // finds no name.
                    if (!TextUtils.isEmpty(host)
                            && !TextUtils.isEmpty(hostName)
                            && !TextUtils.isEmpty(hostAddress)
                            && !host.equals(hostName)
                            && hostName.equals(hostAddress)) {
                        reused = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setReused(boolean reused) {
        this.reused = reused;
    }

    /**
     * Output is nowMs followed by 19 entries for keys 1 to 19, so CALL_START and keys 20 to 22 are
     * left out. Example: nowMs 1000 and DNS_START 1200 put ShootFragment.toMicros(200) second. A
     * -1 slot from copyUpTo is not null, so it is converted like a time.
     */
    public String toJson(long nowMs) {
        JSONArray array = new JSONArray();
        array.put(nowMs);
        for (int i = CALL_START + 1; i <= PROXY_SELECT_START; i++) {
            Long time = timings.get(i);
            if (time != null) {
                array.put(ShootFragment.toMicros(time - nowMs));
            } else {
                array.put(-1L);
            }
        }
        return array.toString();
    }

    /**
     * Source retention keeps this out of class files and out of reflection; it only marks int
     * parameters as event constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyMarker {
    }

    /**
     * These values are map keys, and toJson's range depends on them, so renumbering changes
     * recorded data.
     */
    public static final int CALL_START = 0;
    public static final int DNS_START = 1;
    public static final int REQUEST_BODY_END = 2;
    public static final int REQUEST_BODY_START = 3;
    public static final int REQUEST_FAILED = 4;
    /**
     * checkReused compares this slot between records.
     */
    public static final int REQUEST_HEADERS_END = 5;
    public static final int REQUEST_HEADERS_START = 6;
    public static final int RESPONSE_BODY_END = 7;
    public static final int RESPONSE_BODY_START = 8;
    public static final int RESPONSE_FAILED = 9;
    public static final int RESPONSE_HEADERS_END = 10;
    public static final int RESPONSE_HEADERS_START = 11;
    public static final int SECURE_CONNECT_END = 12;
    public static final int SECURE_CONNECT_START = 13;
    public static final int CONNECT_START = 14;
    public static final int CONNECT_END = 15;
    public static final int DNS_END = 16;
    public static final int CONNECTION_ACQUIRED = 17;
    public static final int CONNECTION_RELEASED = 18;
    /**
     * Upper bound of the toJson loop; later events are not serialized.
     */
    public static final int PROXY_SELECT_START = 19;
    public static final int PROXY_SELECT_END = 20;
    public static final int CALL_FAILED = 21;
    public static final int CALL_END = 22;
}
