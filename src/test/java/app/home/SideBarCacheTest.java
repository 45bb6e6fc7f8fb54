/*
 * Exercises DriverInfoCache through SideBarCache's in-memory copy. Saving stores the data, and
 * nulling memoryInfo forces getInfo to go back to the store. onCacheClear then removes the stored
 * entry.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.sdk.business.core.home.model.HomeDInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side bar's driver info outlives the process in its store, and a cache clear drops it. */
@RunWith(RobolectricTestRunner.class)
public class SideBarCacheTest {

    @After
    public void tearDown() {
        // The memory copy is dropped before clear, so the next test starts with neither a
        // remembered nor a stored info.
        SideBarCache.getInstance().memoryInfo = null;
        SideBarCache.getInstance().clear();
    }

    @Test
    public void savedInfoComesBackFromTheStoreAfterARestartUntilCleared() {
        HomeDInfoResponse.Data data = new HomeDInfoResponse.Data();
        data.mDriverInfo = new HomeDInfoResponse.DriverInfo();
        data.mDriverInfo.mName = "Stored";
        DriverInfoCache.getInstance().saveInfo(data);
        SideBarCache.getInstance().memoryInfo = null; // a new process

        HomeDInfoResponse.Data back = DriverInfoCache.getInstance().getInfo();
        assertEquals("Stored", back.mDriverInfo.mName);

        SideBarCache.getInstance().onCacheClear();
        // After onCacheClear the store holds nothing, so getInfo returns null while the memory
        // copy is also empty.
        assertNull(DriverInfoCache.getInstance().getInfo());
    }
}
