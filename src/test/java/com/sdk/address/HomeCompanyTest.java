/*
 * Exercises saving, reading and deleting a user's home and company places through the address API
 * singleton. It also checks the notifications that listeners hear and the refusals when no user id
 * is available. The last test writes an entry straight into the store's disk cache and drops the
 * in-memory stores to mimic a restart, then checks that a removal still reaches the disk. The
 * picker tests reuse the static param and poi helpers.
 */
package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sdk.draritix.store.AddressPoiStore;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import address.poi.AddressApi;
import address.poi.AddressApiImpl;
import address.poi.HomeAndCompany;
import address.poi.HomeCompanyListener;
import address.poi.HomeCompanyStorage;
import app.poi.UserInfoCallback;
import gt.EncryptedDiskCache;
import hm.DiskCache;
import hm.FileDiskCache;

@RunWith(RobolectricTestRunner.class)
public class HomeCompanyTest {

    /**
     * Builds a select parameter whose user callback returns the given uid. Token, phone and name
     * are fixed values.
     */
    static PoiSelectParam param(final String uid) {
        PoiSelectParam param = new PoiSelectParam();
        param.getUserInfoCallback = new UserInfoCallback() {
            public String getUid() { return uid; }
            public String getToken() { return "t"; }
            public String getPhoneNum() { return "138"; }
            public String getName() { return "n"; }
        };
        return param;
    }

    /**
     * A place with the given id and the display name "place " plus the id, which the picker tests
     * read back from the common-address rows.
     */
    static RpcPoi poi(String id) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = "place " + id;
        return new RpcPoi(info);
    }

    @Test
    public void savedHomeAndCompanyReadBackPerUserAndListenersHearTheChanges() {
        AddressApi api = AddressApiImpl.getInstance(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<>();
        api.getNotifier().addListener(new HomeCompanyListener() {
            public void onHomeRemoved() { heard.add("home-"); }
            public void onHomePoiChanged(RpcPoi poi) { heard.add("home:" + poi.base_info.poi_id); }
            public void onCompanyRemoved() { heard.add("company-"); }
            public void onCompanyPoiChanged(RpcPoi poi) { heard.add("company:" + poi.base_info.poi_id); }
            public void onPoisChanged(RpcPoi home, RpcPoi company) { heard.add("both"); }
            public void clearViews() { heard.add("cleared"); }
        });

        assertTrue(api.updateHome(param("u1"), poi("h1")));
        assertTrue(api.updateCompany(param("u1"), poi("c1")));
        HomeAndCompany hc = api.getHomeAndCompany("u1");
        assertEquals("h1", hc.home.base_info.poi_id);
        // The place passed in had no srctag, yet the saved home comes back tagged home.
        assertEquals("home", hc.home.base_info.srctag);
        assertEquals("c1", hc.company.base_info.poi_id);
        // Records are kept per uid, so u2 sees no home.
        assertNull(api.getHomeAndCompany("u2").home);

        assertTrue(api.deleteHome(param("u1")));
        assertNull(api.getHomeAndCompany("u1").home);
        assertEquals("c1", api.getHomeAndCompany("u1").company.base_info.poi_id);
        // Listeners hear only the single-place changes, in call order, and a home delete is heard
        // as home-. Neither onPoisChanged nor clearViews fires in this sequence.
        assertEquals(List.of("home:h1", "company:c1", "home-"), heard);
    }

    @Test
    public void writesWithoutASignedInUserAreRefused() {
        AddressApi api = AddressApiImpl.getInstance(RuntimeEnvironment.getApplication());
        // An empty uid, a param without a user callback and a null param are all refused, and a
        // read for an empty uid gives no home.
        assertFalse(api.updateHome(param(""), poi("h")));
        assertFalse(api.updateHome(new PoiSelectParam(), poi("h")));
        assertFalse(api.deleteCompany(null));
        assertNull(api.getHomeAndCompany("").home);
    }

    @Test
    public void aHomeRemovedFirstThingAfterARestartIsRemovedFromDisk() {
        Context app = RuntimeEnvironment.getApplication();
        String key = HomeCompanyStorage.HOME_POI_DATA_KEY + "u3";
        // the entry an earlier run left in the store's folder
        FileDiskCache disk = new FileDiskCache(new File(app.getFilesDir(), AddressPoiStore.CACHE_NAME), EncryptedDiskCache.MAX_CACHE_SIZE);
        DiskCache.CacheEntry saved = new DiskCache.CacheEntry();
        saved.data = "saved home".getBytes();
        disk.put(key, saved);
        // the restarted app holds no store yet
        HomeCompanyStorage.store = null;
        AddressPoiStore.instance = null;

        HomeCompanyStorage.removeHomePoi(app, "u3");
        // The entry the earlier run wrote is gone from disk itself, not only from memory.
        assertNull(disk.get(key));
    }
}
