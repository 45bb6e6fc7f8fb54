/*
 * Collects per-call HTTP timing and routing data for one OkHttp call. The data is stored as a
 * request tag under CallTrace.class and found again through getFromCall, getFromChain or
 * getFromRetrofit. The current route's EventTiming is held in timing, while the event listener
 * archives earlier routes in routeTraces. Several getters read from the TransCall when
 * hasTransCall is true and fall back to the EventTiming otherwise. setStartTime should run before
 * the call starts, since the elapsed time, the request delay and the fallback trace id are all
 * measured against startTime.
 */
package app.net.trace;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.rabbit.stat.TransCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import netlog.Log;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Request;

public class CallTrace {
    public final String TAG = CallTrace.class.getSimpleName();

    public final TransCall transCall = new TransCall();

    public boolean hasTransCall() {
        return this.transCall.hundredfortysixivpnrzlze();
    }


    public long startTime; // Absolute time when the call was initially started
    public long endTime;
    public long requestTime; // Absolute time when this entire call was completed

    /**
     * Result code of the call.
     */
    public int resultCode;

    /**
     * HTTP method
     */
    public String httpMethod;
    public Request request;

    public EventListener eventListener;
    public EventListener getEventListener() {
        return eventListener;
    }
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean canceled;

    /**
     * Timing of the current route.
     */
    public EventTiming timing;

    /**
     * Timings archived when an event repeats on a new route; getRouteCount counts them.
     */
    public List<EventTiming> routeTraces;

    public final InterceptorTimer summary;

    public CallTrace() {
        this.timing = new EventTiming(this);
        this.routeTraces = new ArrayList<>();
        this.summary = new InterceptorTimer();
    }

    /**
     * Sets drop duplicate hosts, so getDnsCount counts distinct names only.
     */
    public final Set<String> hostRecords = new HashSet<>();
    public final Set<String> dnsHosts = new HashSet<>();
    public boolean reused = false;

    public void addHostRecord(String host) {
        Log.logError(TAG, "hostRecord host = " + host);
        this.hostRecords.add(host);
    }

    public void addDnsHost(String host) {
        this.dnsHosts.add(host);
    }

    public void setReused(boolean reused) {
        this.reused = reused;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getRequestDelay() {
        return requestTime - startTime;
    }

    public boolean isReused() {
        return reused;
    }

    @NonNull public EventTiming getTiming() {
        return timing;
    }

    @NonNull public List<EventTiming> getRouteTraces() {
        return routeTraces;
    }

    /**
     * Also stamps the current timing, so the trace and its timing share the same origin.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.timing.setStartTime(startTime);
    }

    /**
     * Runs recordCallStart first, so the request and method are filled in even if callStart never
     * fired, then stores the exception on the current route.
     */
    public void recordCallFailure(Call call, IOException ioException) {
        recordCallStart(call);
        this.timing.setFailure(ioException);
    }

    public void recordCallStart(Call call) {
        // Skips a repeat once requestTime is set, unless the call's cancel state has changed since
        // the last record. Otherwise it resets the current timing and keeps the first request
        // seen.
        if (this.requestTime != 0 &&
                (call.isCanceled() == this.canceled)) {
            return;
        }

        this.timing.reset();
        this.request = this.request != null ? this.request : call.request();
        this.requestTime = SystemClock.uptimeMillis();
        this.httpMethod = request.method();

        this.transCall.hundredfortysixtzbvmh(this.requestTime);
        this.canceled = call.isCanceled();
        com.didiglobal.rabbit.stat.hundredfortysixvfqscxo_2.hundredfortysixrvseh(call, request);
    }

    public String getTraceId() {
        return hasTransCall() ? this.transCall.hundredfortysixpqcddpe(startTime)
                : this.timing.toJson(startTime);
    }

    public String getRouteAddress() {
        return hasTransCall() ? this.transCall.hundredfortysixwexhoon()
                : getTiming().getHost();
    }

    /**
     * Each set counts its first host as the original lookup: 3 host records and 1 DNS host give
     * max(2, 0) = 2, and two empty sets give -1.
     */
    public int getDnsCount() {
        return Math.max(hostRecords.size() - 1, dnsHosts.size() - 1);
    }

    /**
     * endTime stays 0 until setEndTime runs, so before that the result is -startTime.
     */
    public long getElapsedTime() {
        return endTime - startTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getRequestSentTime() {
        return this.hasTransCall() ? this.transCall.zenmetec()
                : this.getTiming().getRequestTiming().timestamp;
    }

    public long getTransmitTime() {
        return this.hasTransCall() ? this.transCall.hundredfortysixebeuzzxc()
                : this.getTiming().getLastTiming().timestamp;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMethod() {
        return httpMethod;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * Adds one when the TransCall check is true: two archived routes plus a true check give 3.
     */
    public int getRouteCount() {
        return (this.transCall.hundredfortysixgjrgdkpl()
                ? 1 : 0) + this.routeTraces.size();
    }

    /**
     * The call argument is not read; only the flag is set.
     */
    public void markCanceled(@NonNull Call call) {
        this.canceled = true;
    }

    /**
     * && binds tighter than ||, so this is canceled OR a failure whose message contains
     * "Canceled".
     */
    public boolean isCanceledOrFailed() {
        return this.canceled ||
                this.getTiming().getFailure() != null &&
                        this.getTiming().getFailure().getMessage() != null &&
                        this.getTiming().getFailure().getMessage().contains("Canceled");
    }

    @Nullable
    public static CallTrace getFromCall(@NonNull Call call) {
        return call.request().tag(CallTrace.class);
    }

    @Nullable
    public static CallTrace getFromChain(@NonNull Interceptor.Chain chain) {
        return chain.call().request().tag(CallTrace.class);
    }

    @Nullable
    public static CallTrace getFromRetrofit(@NonNull retrofit2.Call<?> request) {
        return request.request().tag(CallTrace.class);
    }

    /**
     * A newly created trace is not attached to the request, so later lookups on the chain still
     * return null.
     */
    @NonNull
    public static CallTrace getOrCreate(@NonNull Interceptor.Chain chain) {
        CallTrace callTrace = getFromChain(chain);
        if (callTrace == null) {
            callTrace = new CallTrace();
        }
        return callTrace;
    }

    @NonNull
    public TransCall getTransCall() {
        return transCall;
    }
}
