/*
 * The message cache is checked for two stores: pages saved per user, and an in-memory current list
 * per page index. Index 2 is used throughout. Switching users hides the first user's saved page,
 * and passing an emptied list to updateCurrent clears what hasCachedList reports.
 */
package com.didi.sdk.business.core.msg.api.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.peltelin.driver.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** Message-box pages are kept per signed-in user; an empty page drops the one held in memory. */
@RunWith(RobolectricTestRunner.class)
public class HomeMsgCacheTest {

    private static void signIn(String phone) {
        SignIn.as(phone);
    }

    @Test
    public void pagesArePerUserAndEmptyPagesAreNotHeld() throws Exception {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = "m1";
        PagerInfo page = new PagerInfo();
        page.data = new PagerInfo.Data();
        page.data.mList = new ArrayList<>(Collections.singletonList(msg));
        HomeMsgCache cache = HomeMsgCache.getInstance();

        signIn("13800000007");
        // savePagerInfo feeds loadPagerInfo, and updateCurrent feeds hasCachedList, so both calls
        // are needed before the two reads.
        cache.savePagerInfo(2, page);
        cache.updateCurrent(2, page);
        assertEquals("m1", cache.loadPagerInfo(2).data.mList.get(0).mMsgId);
        assertTrue(cache.hasCachedList(2));

        signIn("13800000008");
        // The page saved for the first user is not visible to the second.
        assertNull(cache.loadPagerInfo(2));
        // The same page object is emptied in place and passed again, so only its now-empty list
        // decides the result.
        page.data.mList.clear();
        cache.updateCurrent(2, page);
        assertFalse(cache.hasCachedList(2));
    }
}
