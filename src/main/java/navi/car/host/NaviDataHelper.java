/*
 * Holds the host, the application context, a listener and a cache directory built from shared
 * storage, and passes host data through to callers. init must run first: it builds and creates the
 * cache directory, and only after that check does it store the host that isHostReady,
 * getHostConfig and getEngineConfig call into.
 */
package navi.car.host;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hawaii.utils.PathUtils;
import com.didi.hawaii.utils.StorageUtils;
import com.didi.hawiinav.core.engine.car.EngineConfig;

import hostconfig.HostConfig;
import hostconfig.HostConfigInfo;
import listener.NaviListener;

import java.io.File;

public class NaviDataHelper {


    public static final int TYPE_DESTINATION = 1;

    public static final int TYPE_BOARDING = 3;

    public static final int TYPE_ALIGHTING = 4;

    public NaviHost host;

    public String cacheDir;

    public Context context;

    public NaviListener listener;

    public NaviDataHelper() {

    }

    /**
     * Returns the fixed label for a type code; any other code, including 2, gives null.
     */
    public static String getPointTypeName(int type) {
        switch (type) {
            case TYPE_BOARDING:
                return "\u4e0a\u8f66\u70b9";
            case TYPE_DESTINATION:
                return "\u76ee\u7684\u5730";
            case TYPE_ALIGHTING:
                return "\u4e0b\u8f66\u70b9";
            default:
                return null;
        }
    }


    public String getCacheDir() {
        return cacheDir;
    }

    public boolean isHostReady() {
        return host.isReady();
    }

    public HostConfigInfo getHostConfig() {
        HostConfig hostConfig = host.getHostConfig();
        return new HostConfigInfo(hostConfig);
    }

    public void setListener(NaviListener listener) {
        this.listener = listener;
    }

    public EngineConfig getEngineConfig() {
        return host.getEngineConfig();
    }

    public Context getContext() {
        return context;
    }

    public void init(NaviHost host, Context context) {
        // The application context is stored; the passed context is only used by buildCacheDir for
        // its null check.
        this.context = context.getApplicationContext();
        this.cacheDir = buildCacheDir(context);
        // 目录容错
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // If the directory is judged invalid, host is not assigned (null on the first init, the
        // earlier host on a repeat call), so the host-backed getters depend on this check passing.
        if (PathUtils.isInvalidDir(cacheDir)) {
            return;
        }
        this.host = host;
    }

    public NaviListener getListener() {
        return listener;
    }

    public final String buildCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        // The path comes only from shared storage and not from the context, so for example
        // "/sdcard" becomes "/sdcard/hawii/nv".
        String storageDir = StorageUtils.getStorageDir();
        if (!TextUtils.isEmpty(storageDir)) {
            // Suffix is appended only when storageDir is non-empty, so an empty or null storage dir
            // is returned unchanged.
            storageDir = storageDir + "/hawii" + "/nv";
        }
        return storageDir;
    }
}
