/*
 * Loads host services through ServiceLocator, by interface or by alias, and checks what each
 * loaded implementation returns, so a test fails when a registration or a mapping inside one
 * changes. The test class keeps no fields, so no state passes between tests. The transfer test is
 * the only one that waits on other threads: it adds its listener and loc service before start(),
 * then waits on a latch and on a polling loop. The other tests call the loaded service directly
 * and assert on the results at once.
 */
package app.bridge2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Bundle;

import com.didi.sdk.business.api.AppHost;
import com.didi.sdk.business.api.DeviceInfoApi;
import com.peltelin.driver.other.lang.LanguageManager;
import com.didi.sdk.business.api.HostConfig;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import bridge.FaceBridgeService;
import servicelocator.ServiceLocator;
import transferapi.LocService;
import transferapi.TransferListener;
import transferapi.TransferService;

/** Services the app registers for its SDKs, found as the SDKs find them (META-INF/services). */
@RunWith(RobolectricTestRunner.class)
public class RegisteredServicesTest {

    @Test
    public void doorGodRequestBecomesTheFaceSdkBundle() {
        Bundle request = new Bundle();
        Bundle doorGod = new Bundle();
        doorGod.putString("keeperId", "k1");
        doorGod.putString("initPage", "face");
        doorGod.putStringArrayList("cardList", new ArrayList<>(Arrays.asList("id", "license")));
        request.putBundle("keyDOORGOD", doorGod);
        request.putInt("bizCode", 7);
        request.putString("token", "t");

        // The DOORGOD alias picks one FaceBridgeService implementation. Its convert flattens the
        // nested keyDOORGOD bundle into top-level keys, as the asserts check: keeperId stays as it
        // is, the cardList list becomes a String array under cards, and bizCode is copied from the
        // outer bundle.
        Bundle out = ServiceLocator.loadByAlias(FaceBridgeService.class, "DOORGOD").get().convert(request);

        assertEquals("k1", out.getString("keeperId"));
        assertArrayEquals(new String[]{"id", "license"}, out.getStringArray("cards"));
        assertEquals(7, out.getInt("bizCode"));
        // The request has no debugEnv key, and the result must hold an empty string for it rather
        // than null.
        assertEquals("", out.getString("debugEnv"));
    }

    @Test
    public void locationTransferRelaysDataOnlyWhileRunning() throws Exception {
        TransferService transfer = ServiceLocator.load(TransferService.class).get();
        // Callbacks may arrive on another thread, so the list is synchronized. Each callback
        // appends a tag, and loc data is tagged with its lat value so that the dropped point and
        // the relayed point can be told apart.
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // bt is counted down by the LocService's setData, so the test waits until the bt post has
        // reached the loc service before stopping.
        CountDownLatch bt = new CountDownLatch(1);
        transfer.postAddListener(new TransferListener() {
            @Override public void onStart() { heard.add("start"); }
            @Override public void onStop() { heard.add("stop"); }
            @Override public void onStateChanged(int state) { heard.add("state" + state); }
            @Override public void setLocData(int key, Map<String, String> value) { heard.add("loc" + value.get("lat")); }
        });
        transfer.postAddLocService(new LocService() {
            @Override public void setData(int key, Map<String, String> value) { bt.countDown(); }
        });
        // not started yet: dropped
        transfer.postSetLocData(1, Collections.singletonMap("lat", "0"));
        transfer.start();
        transfer.postSetLocData(1, Collections.singletonMap("lat", "39.9"));
        // The rssi map must reach the LocService and not the listener; if it reached the listener,
        // heard would also hold a locnull tag.
        transfer.postSetBtData(2, Collections.singletonMap("rssi", "-60"));
        assertTrue(bt.await(5, TimeUnit.SECONDS));
        transfer.stop();
        // onStop may arrive after stop() returns, so poll for up to five seconds for the stop tag
        // instead of asserting at once; the short sleep keeps the loop from spinning.
        long end = System.currentTimeMillis() + 5000;
        while (!heard.contains("stop") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The exact list proves that no onStateChanged call happened, that the lat 0 post before
        // start was dropped, and that start, data and stop came in that order.
        assertEquals(Arrays.asList("start", "loc39.9", "stop"), heard);
    }

    @Test
    public void hostTellsTheFoundationItsTopActivity() {
        AppHost host = ServiceLocator.load(AppHost.class).get();
        // This first call comes before any activity exists and must not throw; the page built next
        // must still become the top activity, so the host sees activities created after it was
        // loaded.
        host.getTopActivity();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertEquals(page, host.getTopActivity());
        assertTrue(host.getActivityList().contains(page));
    }

    @Test
    public void deviceInfoOfTheAppForItsSdks() {
        DeviceInfoApi device = ServiceLocator.load(DeviceInfoApi.class).get();

        assertEquals(LanguageManager.getInstance().getCurrentLanguage(), device.getLanguage());
        // getDeviceId is called twice and must give the same value each time.
        assertEquals(device.getDeviceId(), device.getDeviceId());
        assertTrue(device.getCurrentTime().length() > 0);
        // getAppChannel is expected to return the string 1 here.
        assertEquals("1", device.getAppChannel());
    }

    @Test
    public void deviceInfoGivesTheOsReleaseAsTheSystemVersion() {
        DeviceInfoApi device = ServiceLocator.load(DeviceInfoApi.class).get();

        assertEquals(Build.VERSION.RELEASE, device.getSystemVersion());
    }

    @Test
    public void hostConfigBuildsTheLoginUrl() {
        HostConfig hosts = ServiceLocator.load(HostConfig.class).get();
        // The login URL is derived from the passport host: the https scheme, then that host, then
        // the /passport/login/ path. Changing either method alone breaks this check.
        assertEquals("https://" + hosts.getPassportHost() + "/passport/login/", hosts.getLoginUrl());
    }
}
