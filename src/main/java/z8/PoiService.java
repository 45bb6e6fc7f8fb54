/*
 * Singleton client for the POI end-park-line request. getInstance stores the application context,
 * and InstanceHolder builds the single PoiService with that context when the holder class is first
 * accessed. queryEndParkLine passes its arguments to the generated MapApiService.
 */
package z8;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

import parking.EndParkLineResult;

public class PoiService extends BaseRpcEngine<MapApiService> {
    public static final String BASE_URL = "https://poi.map.example";
    public static Context appContext;

    public PoiService(@NonNull Context context) {
        super(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Each call overwrites appContext, but only the value stored before InstanceHolder first loads
     * is used to build the instance.
     */
    public static PoiService getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.INSTANCE;
    }

    public void queryEndParkLine(Map<String, Object> urlParams, Map<String, Object> body,
                                 RpcService.Callback<EndParkLineResult> callback) {
        // service is null when construction got a null context, and then the request is dropped
        // without invoking the callback.
        if (service != null) {
            service.queryEndParkLine(urlParams, body, callback);
        }
    }

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }

    @Override
    public Class<MapApiService> getServiceClass() {
        return MapApiService.class;
    }

    public static class InstanceHolder {//利用单例static内部类的特性
        public static final PoiService INSTANCE = new PoiService(getAppContext());
    }
}
