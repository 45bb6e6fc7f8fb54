/*
 * Keeps one page of messages in memory through pageIndex and pagerInfo, and stores tabs and
 * per-page lists as JSON strings under keys built from the current uid. Loads return null for any
 * missing or broken entry, and saves swallow errors, so the stored side never throws to callers.
 * Memory and storage are separate: updateCurrent and clear touch only memory, while the save and
 * load methods touch only storage.
 */
package com.didi.sdk.business.core.msg.api.config;

import com.didi.sdk.business.api.KVStorageApi;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Process-wide holder of the current page's message list, with tab and list data persisted per
 * user in the "msg_cache" storage.
 */
public final class HomeMsgCache {

    public static final String tabsKeyPrefix = "TABS_V2_";
    public static final String LIST_KEY_PREFIX = "LIST_V2_";
    public KVStorageApi.Storage cache = StorageFactory.getDefault().openStorage("msg_cache");
    /**
     * -1 means no page is held; clear() restores this together with a null pagerInfo.
     */
    public int pageIndex = -1;
    public PagerInfo pagerInfo = null;
    /**
     * Created on the first getInstance call and never reset by this class.
     */
    public static HomeMsgCache instance;

    public static HomeMsgCache getInstance() {
        if (instance == null) {
            instance = new HomeMsgCache();
        }
        return instance;
    }

    /**
     * Returns null on a missing, empty or unparseable cache entry, so callers must treat null as
     * "no cached tabs".
     */
    public List<PagerInfo.Tab> loadTabs() {
        try {
            // The key is built from the uid at call time, so after a user switch the previous
            // user's tabs are not read.
            String str = this.cache.getString(buildTabsKey(), "");
            if (TextUtil.isEmpty(str)) {
                return null;
            }
            // The TypeToken carries the element type, so Gson builds Tab objects rather than maps,
            // and the raw List cast is only for the return type.
            return (List) new Gson().fromJson(str, new TypeToken<List<PagerInfo.Tab>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when page i is the held page and its list has at least one message.
     */
    public boolean hasCachedList(int i) {
        PagerInfo pagerInfo;
        PagerInfo.Data data;
        List<HomeMsg> list;
        // With page 2 held and three messages in its list, hasCachedList(2) is true and
        // hasCachedList(1) is false. A held page with an empty list can't occur, since
        // updateCurrent refuses it.
        int current = this.pageIndex;
        return current != -1 && i == current && (pagerInfo = this.pagerInfo) != null && (data = pagerInfo.data) != null && (list = data.mList) != null && list.size() > 0;
    }

    public PagerInfo getPagerInfo() {
        // Returns the held object itself, which is null after clear or after a rejected update.
        return this.pagerInfo;
    }

    public void saveTabs(List<PagerInfo.Tab> list) {
        try {
            // A null list is written as the JSON text null, which loadTabs then parses back to
            // null.
            this.cache.putString(buildTabsKey(), new Gson().toJson(list));
        } catch (Exception e) {
        }
    }

    /**
     * Only non-empty pages are kept; a null page, null data or empty list drops whatever was held
     * before.
     */
    public void updateCurrent(int i, PagerInfo pagerInfo) {
        // With page 4 and an empty list, the held page is cleared instead, so hasCachedList(4) is
        // false and getPagerInfo() returns null afterwards.
        if (pagerInfo != null && pagerInfo.data != null && pagerInfo.data.mList != null && pagerInfo.data.mList.size() > 0) {
            this.pageIndex = i;
            this.pagerInfo = pagerInfo;
            return;
        }
        clear();
    }

    public PagerInfo loadPagerInfo(int i) {
        try {
            // Only this page's stored entry is read; the held page in memory does not change.
            String str = this.cache.getString(buildListKey(i), "");
            if (TextUtil.isEmpty(str)) {
                return null;
            }
            // The TypeToken names only PagerInfo, so this parses the same way as passing the
            // class.
            return (PagerInfo) new Gson().fromJson(str, new TypeToken<PagerInfo>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public final String buildListKey(int i) {
        // Keys include the current uid, so users never read each other's lists; uid 7 and page 2
        // give "LIST_V2_7_2".
        return LIST_KEY_PREFIX + UserSession.getInstance().getUid() + "_" + i;
    }

    public final String buildTabsKey() {
        // Tabs are stored once per user, not per page.
        return tabsKeyPrefix + UserSession.getInstance().getUid();
    }

    public void clear() {
        // Both fields are reset together, and hasCachedList checks both.
        this.pageIndex = -1;
        this.pagerInfo = null;
    }

    /**
     * Write failures are swallowed, so a failed save only means a later loadPagerInfo returns
     * null.
     */
    public void savePagerInfo(int i, PagerInfo pagerInfo) {
        try {
            // Storage is keyed per page and is independent of pageIndex, so saving a page does not
            // make it the held page.
            this.cache.putString(buildListKey(i), new Gson().toJson(pagerInfo));
        } catch (Exception e) {
        }
    }
}
