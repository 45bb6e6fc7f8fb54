/*
 * Keeps the side bar info both in a memory field and as JSON in a key-value store, served as one
 * shared instance from a holder class. The constructor opens the named store and registers for
 * sidebar events, so a cache-clear event empties both copies through clear. saveInfo writes both
 * copies, and loadInfo prefers the memory copy before falling back to the stored JSON.
 */
package app.home;

import android.text.TextUtils;

import com.didi.sdk.business.api.EventManager;
import com.didi.sdk.business.api.KVStorageApi;
import com.didi.sdk.business.api.SidebarEvents;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.google.gson.Gson;

public class SideBarCache implements SidebarEvents.Listener {
    public static final String CACHE_KEY = "HH_HOME_SIDE_BAR_RESPONSE_KEY";
    public static final String CACHE_NAME = "HH_HOME_SIDE_BAR_RESPONSE_CACHE_NAME";
    public final KVStorageApi.KVStore store;
    public HomeDInfoResponse.SideBarInfo memoryInfo;

    public static class SingletonHolder2 {
        public static final SideBarCache INSTANCE = new SideBarCache();

        public static SideBarCache getInstance() {
            return INSTANCE;
        }
    }

    public static SideBarCache getInstance() {
        return SingletonHolder2.getInstance();
    }

    public SideBarCache() {
        store = StorageFactory.getStorage().getKVStorage(CACHE_NAME);
        EventManager.getInstance().register(this);
    }

    /**
     * Empties the store and drops memoryInfo, so loadInfo and saveInfo start from nothing.
     */
    public void clear() {
        memoryInfo = null;
        store.clear();
    }

    public HomeDInfoResponse.SideBarInfo loadInfo() {
        if (memoryInfo != null) {
            return memoryInfo;
        }
        // A value read from the store is not put back into memoryInfo, so each call parses it
        // again until saveInfo runs; with nothing stored, Gson returns null.
        String stored = store.getString(CACHE_KEY, null);
        return new Gson().fromJson(stored, HomeDInfoResponse.SideBarInfo.class);
    }

    @Override
    public void onCacheClear() {
        clear();
    }

    public void saveInfo(HomeDInfoResponse.SideBarInfo dInfoNewInfo) {
        // The JSON forms are compared, so an equal value skips the write; memoryInfo starts null,
        // so after startup any non-null value is written.
        if (TextUtils.equals(new Gson().toJson(dInfoNewInfo), new Gson().toJson(memoryInfo))) {
            return;
        }
        memoryInfo = dInfoNewInfo;
        // store new
        store.putString(CACHE_KEY, new Gson().toJson(dInfoNewInfo));
    }
}
