/*
 * Connects the app's tracker interface to the Omega and MAS SDKs. init stores the TrackerConfig,
 * then initSdk registers supplier hooks and Apollo listeners that can start MAS, and initOmega
 * configures and starts Omega. Public track and report calls screen params on the caller's thread
 * and pass the actual send to Schedulers. Each send method checks the config's EventFilter first
 * and skips the SDK call when the filter returns true. The oaid field and the launched flag are
 * mutable state shared across these calls and callbacks.
 */
package app.tracking4;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.CityConfig;
import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DeviceInfo;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.business.api.TrackerConfig;
import com.didi.sdk.business.api.UserInfo;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;

import java.util.Map;

import masconfig.OmegaHooks;

import massupport.ErrorHandler;
import massupport.MasFlags;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import framework.FrameworkHost;

/**
 * Omega 上报封装基类。
 *
 * <p>负责:
 * <ul>
 *   <li>Omega SDK 初始化 + apollo/toggle 监听</li>
 *   <li>MAS 初始化（toggle 控制）</li>
 *   <li>事件 / 实时事件 / 采样事件 / 错误上报（trackEvent / trackRealtimeEvent / trackSampledEvent / trackError）</li>
 *   <li>GlobalAttr / OAID / OmegaId 维护</li>
 * </ul>
 */
public abstract class OmegaTrackerBase implements OmegaTracker, OmegaConfig.IOaidObserver {

    /**
     * Set once MAS has been launched, so the cache-loaded listener and the toggle listener
     * together start it at most once.
     */
    public boolean launched = false;
    /**
     * Sentinel meaning no OAID callback has arrived yet; getOaid compares against this exact
     * string.
     */
    public String oaid = "oaid_unset";

    /**
     * Assigned by init. The send methods treat null as no filter, while getTrackerConfig callers
     * such as getUiCid and initSdk dereference it directly.
     */
    public TrackerConfig trackerConfig;

    // ----------------------------------------------------------------------
    // 初始化
    // ----------------------------------------------------------------------

    /**
     * 保存配置并初始化 MAS 与 Omega。
     */
    @Override
    public void init(@NonNull TrackerConfig config) {
        // Must be stored before initSdk runs, because initSdk reads the upload host through
        // getTrackerConfig() and would fail on a null field.
        this.trackerConfig = config;
        initSdk(config.getApplication());
        initOmega(config.getApplication());
    }

    public void initSdk(Application application) {
        // These are method references rather than values, so each later read returns the current
        // user, city, channel and device data instead of a snapshot taken at init.
        OmegaHooks.setGetUid(OmegaTrackerBase::getUid);
        OmegaHooks.setGetPhone(OmegaTrackerBase::getPhone);
        OmegaHooks.setGetCityId(OmegaTrackerBase::getCityId);
        OmegaHooks.setGetChannel(OmegaTrackerBase::getChannel);
        // Bound to this instance rather than static, because getUiCid reads the stored
        // trackerConfig.
        OmegaHooks.setGetUiCid(this::getUiCid);

        OmegaHooks.setGetDidiDeviceId(OmegaTrackerBase::getDidiDeviceId);
        MASSDK.setOmegaSDKVersion(OmegaConfig.SDK_VERSION);
        OmegaHooks.setUploadHost(this.getTrackerConfig().getMasUploadHost());
        MasFlags.strictMode = true;

        // 错误回调
        ErrorHandler.errorLogger = OmegaTrackerBase::logError;

        // 时间偏移
        if (TimeSource.getInstance().getTimeInfo() != null) {
            OmegaHooks.setGetTimeOffset(OmegaTrackerBase::getTimeOffset);
        }

        // 热补丁版本
        try {
            // Any exception from the class probe or the hook registration is swallowed, so the
            // rest of SDK setup still runs.
            registerHotpatchVersion();
        } catch (Exception ignored) {
        }

        // MAS 按 toggle 启动
        Apollo.addCacheLoadedListener(() -> initMasOnApolloInit(application));
        // Both the initial cache load and later toggle changes go to launchMas, so MAS can still
        // start if the mas_quality toggle becomes allowed after startup.
        Apollo.addToggleStateListener(() -> initMasOnApolloRefresh(application));
    }

    public void registerHotpatchVersion() {
        try {
            // The hot-patch version hook is registered only if this class can be loaded; if
            // loading fails, the method returns without registering it.
            Class.forName("q30.hundredfortysixvetqbii");
        } catch (Exception e) {
            return;
        }
        OmegaHooks.setGetHotpatchVersion(OmegaTrackerBase::getHotpatchVersion);
    }

    public void initOmega(@NonNull Context context) {
        // Registered before Omega.init so that the OAID callback can reach oaidSuccess and update
        // the oaid field.
        Omega.setOaidObserver(this);
        // App info is read from AnalyticsHub's config, not from the field set in init. The app
        // name, s_app_name and company_id are each applied only when non-empty.
        TrackerConfig.AppInfoConfig appInfo = AnalyticsHub.getInstance().getTrackerConfig().getAppInfo();
        if (appInfo != null) {
            if (!TextUtil.isEmpty(appInfo.getAppName())) {
                Omega.setAppName(appInfo.getAppName());
            }
            if (!TextUtil.isEmpty(appInfo.getSAppName())) {
                // s_app_name is supplied here as a global value; checkBizParams rejects the same
                // key when it appears in per-event params.
                Omega.putGlobalKV("s_app_name", appInfo.getSAppName());
            }
            if (!TextUtil.isEmpty(appInfo.getCompanyId())) {
                Omega.putGlobalKV("company_id", appInfo.getCompanyId());
            }
        }
        Omega.setUploadHost(this.getTrackerConfig().getOmegaUploadHost());
        Omega.setChannel(AppInfo.getInstance().getChannel());
        Omega.setDidiDeviceId(DeviceInfo.getInstance().getDeviceId());
        Omega.setGetDailingCountryCode(OmegaTrackerBase::getCountryCode);
        Omega.setCustomLocale(OmegaTrackerBase::getCustomLocale);
        Omega.setGetUid(OmegaTrackerBase::getOmegaUid);
        Omega.setGetCityId(OmegaTrackerBase::getOmegaCityId);
        // All configuration is applied before Omega.init, which receives the application context
        // rather than the context that was passed in.
        Omega.switchFullUIAutoTracker(false);
        Omega.init(context.getApplicationContext());
    }

    // ----------------------------------------------------------------------
    // MAS 启动
    // ----------------------------------------------------------------------

    public final void initMasOnApolloInit(Application application) {
        this.launchMas(application);
    }

    public final void initMasOnApolloRefresh(Application application) {
        this.launchMas(application);
    }

    public void launchMas(Application application) {
        IToggle toggle = ConfigCenter.getInstance().get("mas_quality");
        // Example: if the toggle denies at cache load, nothing happens. A later refresh where it
        // allows launches MAS and sets launched, so any further refreshes do nothing.
        if (!this.launched && toggle.allow()) {
            this.launched = true;
            MASSDK.launch(application);
        }
    }

    // ----------------------------------------------------------------------
    // 事件上报
    // ----------------------------------------------------------------------

    @Override
    public void trackEvent(String eventId) {
        // The shorter overloads fill a missing label with an empty string and missing params with
        // null, then delegate to the four-argument form.
        this.trackEvent(eventId, "", null);
    }

    @Override
    public void trackEvent(String eventId, String label) {
        this.trackEvent(eventId, label, null);
    }

    @Override
    public void trackEvent(String eventId, Map<String, Object> params) {
        this.trackEvent(eventId, "", params);
    }

    @Override
    public void trackEvent(String eventId, String label, Map<String, Object> params) {
        // The check runs on the caller's thread, so in debuggable builds the
        // IllegalArgumentException reaches the caller; the send itself runs later through
        // Schedulers.
        checkBizParams(params);
        Schedulers.execute(() -> sendEvent(eventId, label, params));
    }

    @Override
    public void trackRealtimeEvent(String eventId) {
        this.trackRealtimeEvent(eventId, "", null);
    }

    @Override
    public void trackRealtimeEvent(String eventId, String label) {
        this.trackRealtimeEvent(eventId, label, null);
    }

    @Override
    public void trackRealtimeEvent(String eventId, Map<String, Object> params) {
        this.trackRealtimeEvent(eventId, "", params);
    }

    @Override
    public void trackRealtimeEvent(String eventId, String label, Map<String, Object> params) {
        checkBizParams(params);
        // Uses the same screening and deferred dispatch as trackEvent, but ends in Omega's
        // realtime call and the filter's onRealtimeEvent hook.
        Schedulers.execute(() -> sendRealtimeEvent(eventId, label, params));
    }

    @Override
    public void trackError(String name, String message, String stack, Map<String, Object> params) {
        this.trackError(null, name, message, stack, params);
    }

    @Override
    public void trackError(String name, String message, String stack) {
        this.trackError(null, name, message, stack, null);
    }

    @Override
    public void trackError(@Nullable String tag, String name, String message,
                           String stack, Map<String, Object> params) {
        // Error params are not passed through checkBizParams, unlike the event paths.
        Schedulers.execute(() -> sendError(tag, name, message, stack, params));
    }

    @Override
    public void reportThrowable(String name, Throwable throwable) {
        this.reportThrowable(name, null, throwable);
    }

    @Override
    public void reportThrowable(String name, String message, Throwable throwable) {
        // sendThrowable formats the throwable and calls trackError again, so the final send goes
        // through Schedulers a second time.
        Schedulers.execute(() -> sendThrowable(throwable, name));
    }

    @Override
    public void trackSampledEvent(String eventId, Map<String, Object> params, Float rate) {
        // A null event id is dropped silently, before params are checked or an Event is built.
        if (eventId == null) {
            return;
        }
        // checkBizParams runs before the attributes are copied into the Event, so a dropped key
        // is not sent.
        checkBizParams(params);
        Event event = new Event(eventId);
        if (params != null) {
            event.putAllAttrs(params);
        }
        // A null rate defaults to 1.0F; any other value, for example 0.1F, is passed to Omega
        // unchanged.
        float sampleRate = rate == null ? 1.0F : rate;
        Schedulers.execute(() -> sendSampledEvent(eventId, params, event, sampleRate));
    }

    public final void sendEvent(String eventId, String label, Map params) {
        // The config is read at send time. If init has not run, the field is null and the event
        // goes straight to Omega. A filter that returns true consumes the event.
        TrackerConfig config = this.trackerConfig;
        if (config != null) {
            TrackerConfig.EventFilter filter = config.getEventFilter();
            if (filter != null && filter.onEvent(eventId, label, params)) {
                return;
            }
        }
        Omega.trackEvent(eventId, label, params);
    }

    public final void sendError(String name, String message, String stack, String id, Map params) {
        // Follows the same filter rule as sendEvent, but uses the filter's onError hook and
        // Omega's error call.
        TrackerConfig config = this.trackerConfig;
        if (config != null) {
            TrackerConfig.EventFilter filter = config.getEventFilter();
            if (filter != null && filter.onError(name, message, stack, id, params)) {
                return;
            }
        }
        Omega.trackError(name, message, stack, id, params);
    }

    public final void sendRealtimeEvent(String eventId, String label, Map params) {
        TrackerConfig config = this.trackerConfig;
        if (config != null) {
            TrackerConfig.EventFilter filter = config.getEventFilter();
            if (filter != null && filter.onRealtimeEvent(eventId, label, params)) {
                return;
            }
        }
        Omega.trackRealtimeEvent(eventId, label, params);
    }

    public final void sendThrowable(Throwable throwable, @Nullable String name) {
        // Message example: an IOException whose message is "closed" becomes "java.io.IOException:
        // closed"; with a null message only the class name is used. The class name is also passed
        // as the following argument, and the stack text comes from CommonUtil.getTraceInfo.
        String className = throwable.getClass().getName();
        String message = throwable.getLocalizedMessage();
        this.trackError(name, message != null ? className + ": " + message : className,
                className, CommonUtil.getTraceInfo(throwable), null);
    }

    public final void sendSampledEvent(String eventId, Map params, Event event, float rate) {
        TrackerConfig config = this.trackerConfig;
        if (config != null) {
            TrackerConfig.EventFilter filter = config.getEventFilter();
            // The filter sees the raw params through onEvent with an empty label. Omega receives
            // the Event that was built from those params before scheduling.
            if (filter != null && filter.onEvent(eventId, "", params)) {
                return;
            }
        }
        Omega.trackEventSampled(event, rate);
    }

    // ----------------------------------------------------------------------
    // 全局属性 / OAID / OmegaId
    // ----------------------------------------------------------------------

    @Override
    public void putGlobalAttr(String key, Object value) {
        Omega.putGlobalAttr(key, value);
    }

    @Override
    public void removeGlobalAttr(String key) {
        Omega.removeGlobalAttr(key);
    }

    @Override
    public String getOmegaId() {
        return Omega.getOmegaId();
    }

    @Override
    public String getOaid() {
        // Until oaidSuccess replaces the sentinel, every call asks Omega directly and the result
        // is not stored.
        return !TextUtils.equals(this.oaid, "oaid_unset")
                ? this.oaid : this.fetchOaid();
    }

    @Override
    public void oaidSuccess(String oaid) {
        AppLogger.getInstance().info("TrackService", "oaidSuccess: " + oaid);
        // Once this is set, later getOaid calls return the stored value without querying Omega.
        this.oaid = oaid;
    }

    @Override
    public String fetchOaid() {
        return Omega.getOAID();
    }

    @Override
    @NonNull
    public TrackerConfig getTrackerConfig() {
        return this.trackerConfig;
    }

    public final String getUiCid() {
        TrackerConfig.AppInfoConfig appInfo = this.getTrackerConfig().getAppInfo();
        String cid = appInfo != null ? appInfo.getUiCid() : "";
        // Falls back to the user id when app info is missing or its ui cid is empty. For example,
        // a null appInfo gives "", which counts as empty, so the uid is returned.
        return TextUtil.isEmpty(cid) ? UserInfo.getInstance().getUid() : cid;
    }

    // ----------------------------------------------------------------------
    // 静态辅助（Supplier 回调用）
    // ----------------------------------------------------------------------

    public static String getUid() {
        return UserInfo.getInstance().getUid();
    }

    public static String getPhone() {
        return UserInfo.getInstance().getPhone();
    }

    public static int getCityId() {
        return CityConfig.getInstance().getDefaultCityId();
    }

    public static String getChannel() {
        return AppInfo.getInstance().getChannel();
    }

    public static String getDidiDeviceId() {
        return DeviceInfo.getInstance().getDeviceId();
    }

    public static String getCountryCode() {
        return TimeSource.getInstance().getCountryCode();
    }

    public static String getCustomLocale() {
        return DeviceInfo.getInstance().getLocale();
    }

    public static String getOmegaUid() {
        return UserInfo.getInstance().getUid();
    }

    public static int getOmegaCityId() {
        int cityId = UserInfo.getInstance().getCityId();
        // A non-positive user city id falls back to the default city. For example, 0 or -1 gives
        // the default, while 52 gives 52.
        return cityId <= 0 ? CityConfig.getInstance().getDefaultCityId()
                : cityId;
    }

    public static long getTimeOffset() {
        // Converts seconds to milliseconds; an offset of 8 seconds yields 8000.
        return TimeSource.getInstance().getTimeInfo().getOffsetSeconds() * 1000L;
    }

    public static long getHotpatchVersion() {
        // Looks up the hot-patch service through the framework's bundle context. If the context,
        // the reference or the service is missing, the method returns -1.
        BundleContext ctx = FrameworkHost.getInstance().getFramework().getBundleContext();
        if (ctx != null) {
            ServiceReference ref = ctx.getServiceReference(hotpatch.HotpatchVersionService.class);
            if (ref != null) {
                hotpatch.HotpatchVersionService svc = (hotpatch.HotpatchVersionService) ctx.getService(ref);
                if (svc != null) {
                    return svc.getVersion();
                }
            }
        }
        return -1L;
    }

    public static void logError(int level, String msg, Throwable throwable) {
        // Always logs at error level under the MAS tag, whatever level value is passed in.
        AppLogger.getInstance().error("MAS", msg, throwable);
    }

    /**
     * 拦截业务侧传入的 "s_app_name"：debug 包直接抛异常，否则从参数中移除。
     */
    public static void checkBizParams(@Nullable Map<String, Object> params) {
        // In non-debuggable builds the key is removed in place from the caller's map. That map no
        // longer holds s_app_name after the call, even if the event is later filtered out.
        if (params != null && params.containsKey("s_app_name")) {
            if (AppInfo.getInstance().isDebuggable()) {
                throw new IllegalArgumentException("The biz param(s_app_name ~ "
                        + params.get("s_app_name") + ") is not allowed.");
            }
            params.remove("s_app_name");
        }
    }
}
