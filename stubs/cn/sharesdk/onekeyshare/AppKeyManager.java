// Stand-in for the share SDK's app-key store: the keys the app puts in, per platform (none by default).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import com.didi.onekeyshare.entity.SharePlatform;

import java.util.EnumMap;
import java.util.Map;

public class AppKeyManager {
    private static final AppKeyManager MANAGER = new AppKeyManager();
    private final Map<SharePlatform, String> keys = new EnumMap<>(SharePlatform.class);

    public static AppKeyManager getManager() {
        return MANAGER;
    }

    public void putKey(SharePlatform platform, String key) {
        keys.put(platform, key);
    }

    public String getKey(Context context, SharePlatform platform) {
        return keys.get(platform);
    }
}
