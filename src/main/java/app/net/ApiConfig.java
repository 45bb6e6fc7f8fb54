/*
 * Holds process-wide network settings in static fields: app context, channel flags, extra header
 * values, response listeners and an optional host resolver. init stores the context and may
 * register src and signVersion as extra values. initBuilder then writes version, device details
 * and those values onto a request builder as headers through addParam. resolveUrl reroutes a URL
 * through hostConfig, and dispatchResponse hands each successful response to every registered
 * listener.
 */
package app.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.dr.util.AppContextUtil;
import com.didi.dr.util.VersionUtil;
import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oz.Param;
import oz.SimpleParam;

import app.util5.CollectionUtils;
import app.util5.DeviceUtils2;
import app.util5.Logger2;
import app.util5.ValueUtils;

public class ApiConfig {

    /**
     * Null until the first addListener call, hence the null check in dispatchResponse.
     */
    public static CopyOnWriteArrayList<ResponseListener> listeners;
    /**
     * Created by putExtraParam, which keeps one entry per name; initBuilder sends these after the
     * fixed headers.
     */
    public static CopyOnWriteArrayList<Param> extraParams;
    //渠道号
    public static String src;
    //是否上报渠道参数
    public static boolean srcEnabled;
    public static boolean signEnabled;
    public static boolean loggingEnabled;
    /**
     * Read by initBuilder for version and IMEI lookups, so init should run before requests are
     * built.
     */
    public static Context appContext;
    public static final String appCode101 = "101";
    public static final String appCode107 = "107";

    // HTTP Params key
    public static final String versionCodeKey = "versionCode";
    public static final String versionNameKey = "versionName";
    public static final String srcKey = "src";
    public static final String imeiKey = "imei";
    public static final String cookieKey = "Cookie";
    public static final String manufacturerKey = "manufacturer";
    public static final String modelKey = "model";
    public static final String systemVersionKey = "systemVersion";
    public static final String deviceIdKey = "deviceId";


    //URL param
    public static final String signParamKey = "SignParam=";
    public static final String signVersionKey = "signVersion";
    public static final String signVersionValue = "2.0";

    //接口host动态配置
    public static HostConfig hostConfig;
    public static final String version2Value = "2";

    /**
     * Example: init(ctx, true, false, "abc") adds src=abc and signVersion=2.0; with srcEnabled
     * false or src empty nothing is added, and earlier entries stay.
     */
    public static void init(Context context, boolean srcEnabled, boolean signEnabled, String src) {
        ApiConfig.appContext = AppContextUtil.getAppContext(context);
        ApiConfig.srcEnabled = srcEnabled;
        ApiConfig.signEnabled = signEnabled;
        ApiConfig.src = src;
        if(!TextUtils.isEmpty(src) && srcEnabled) {
            putExtraParam(srcKey, src);
            putExtraParam(signVersionKey, signVersionValue);
        }
    }

    /**
     * Writes a request header, not a query parameter; a null or empty name adds nothing. The value
     * is sanitized, then escaped.
     */
    public static void addParam(HttpRpcRequest.Builder sb, String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            sb.addHeader(name, ValueUtils.escape(ValueUtils.sanitize(value)));
        } else {
            new StringBuilder().append("name = ").append(name);
        }
    }

    /**
     * A repeated name replaces the old entry: it is removed and the new one appended, so that name
     * moves to the end of the header order.
     */
    public static void putExtraParam(@NonNull String paramName, @NonNull String paramValue) {
        if (extraParams == null) {
            synchronized (ApiConfig.class) {
                if (extraParams == null) {
                    extraParams = new CopyOnWriteArrayList<>();
                }
            }
        }
        // 删除已有的 相同的key的 param
        Param exist = null;
        for (Param param : extraParams) {
            if (param != null && paramName.equals(param.getName())) {
                exist = param;
                break;
            }
        }
        if (exist != null) {
            extraParams.remove(exist);
        }
        extraParams.add(new SimpleParam(paramName, ValueUtils.sanitize(paramValue)));
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        ApiConfig.loggingEnabled = loggingEnabled;
    }


    /**
     * Duplicates are kept, so a listener added twice runs twice per response.
     */
    public static void addListener(ResponseListener listener) {
        if(listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Iterates a copy-on-write snapshot, so listeners added mid-dispatch start with the next
     * response; each listener gets every response regardless of its type parameter.
     */
    public static <T extends BaseResponse> void dispatchResponse(T baseResponse) {
        if(listeners != null) {
            for (ResponseListener listener : listeners) {
                if (listener != null) {
                    listener.onResponse(baseResponse);
                }
            }
        }
    }


    public static void addParams(HttpRpcRequest.Builder sb, List<Param> params) {
        if (CollectionUtils.isEmpty(params)) {
            return;
        }
        for (Param param : params) {
            addParam(sb, param.getName(), param.getValue());
        }
    }

    /**
     * 基本的参数
     *
     * @param sb
     */
    public static void initBuilder(HttpRpcRequest.Builder sb) {
        if (sb == null) {
            return;
        }
        // Separate try blocks so a failing version, IMEI or device lookup loses only its own
        // headers; each failure is traced.
        try {
            String[] versions = VersionUtil.getVersionNames(appContext);
            addParam(sb, versionCodeKey, versions[1]);
            addParam(sb, versionNameKey, versions[0]);
        } catch (Exception e) {
            Logger2.trace("initBuilder", Log.getStackTraceString(e));
        }

        try {
            addParam(sb, imeiKey, DeviceUtils2.getImei(appContext));
        } catch (Exception e) {
            Logger2.trace("initBuilder", Log.getStackTraceString(e));
        }

        try {
            addParam(sb, manufacturerKey, Build.MANUFACTURER);
            addParam(sb, systemVersionKey, DeviceUtils2.getDisplayVersion());
            addParam(sb, deviceIdKey, DeviceUtils2.getDeviceId());
        } catch (Exception secExp) {
            Logger2.trace("initBuilder", Log.getStackTraceString(secExp));
        }
        if (!CollectionUtils.isEmpty(extraParams)) {
            addParams(sb, extraParams);
        }

    }

    public static String resolveUrl(String url) throws IOException {
        if (hostConfig == null) {
            return url;
        } else {
            if(!hostConfig.isHostSynced(url)) {
                throw new IOException("Host config is not synced!");
            }
            try {
                URL parsed = new URL(url);
                String path = parsed.getPath();
                String hostAddress = hostConfig.resolvePath(path);
                if (TextUtils.isEmpty(hostAddress)) {
                    return url;
                } else {
                    return hostAddress + parsed.getFile();
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    public static void setHostConfig(HostConfig hostConfig) {
        ApiConfig.hostConfig = hostConfig;
    }

    public interface HostConfig {

        String resolvePath(String path);

        boolean isHostSynced(String path);
    }

}
