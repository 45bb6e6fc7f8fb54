/*
 * Opens the home activity against a MockWebServer and checks the side bar fragment that the drawer
 * shows. The dispatcher answers the driver-info path with the current dInfo string and every other
 * path with a bare errno 0, so each test sets dInfo before calling openDrawer. openDrawer builds
 * the activity, clicks the title, finds the fragment by its tag, then pumps the main looper until
 * the name view has text. tearDown winds the activity down and stops the server.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.component.widgets.person.PersonalCenterDrawer;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home page's personal center drawer holds the side bar, filled from the driver-info reply. */
@RunWith(RobolectricTestRunner.class)
public class SideBarFragmentTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the server's dispatcher thread reads it while the test thread writes it.
     * The default errno 1 reply gives no driver data, so the side bar has to fall back to what
     * DriverInfoCache holds.
     */
    private volatile String dInfo = "{\"errno\":1,\"errmsg\":\"busy\"}";
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching on a path fragment means the query string and base path do not matter;
                // only the driver-info request gets dInfo.
                if (request.getPath().contains("dInfo/index")) {
                    return new MockResponse().setBody(dInfo);
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        server.start();
        // The app's requests reach this mock server through the rpc.base.url property, so the
        // property is set before any activity is built.
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            // Runs the activity through pause, stop and destroy so its views and requests do not
            // carry into the next test.
            home.pause().stop().destroy();
        }
        server.shutdown();
    }

    private SideBarFragment openDrawer() throws InterruptedException {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // the title bar is the drawer's entry
        home.get().findViewById(R.id.v2_title).performClick();
        SideBarFragment sideBar = (SideBarFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag(PersonalCenterDrawer.TAG_SIDE_BAR);
        assertNotNull(sideBar);
        // The driver reply arrives off the main thread. The loop idles the main looper for up to
        // 200 rounds of 10 ms, about two seconds, and stops as soon as the name text is non-empty.
        // It returns even on timeout and leaves the failure to the assertions.
        for (int i = 0; i < 200 && sideBar.driverNameView.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return sideBar;
    }

    @Test
    public void drawerShowsTheDriverAndTools() throws Exception {
        dInfo = "{\"errno\":0,\"data\":{\"mDriverInfo\":{\"mName\":\"Li Wei\",\"mDriverPhone\":\"138****0000\","
                + "\"mModifyDriverInfoUrl\":\"https://example.com/me\"},"
                + "\"mTools\":[{\"mToolName\":\"Wallet\",\"mToolIconUrl\":\"\",\"mToolUrl\":\"https://example.com/w\"}]}}";

        SideBarFragment sideBar = openDrawer();

        // The fragment's view must sit directly inside the drawer's content container, not deeper
        // in the hierarchy.
        assertTrue(sideBar.getView().getParent() == home.get().findViewById(R.id.home_v2_drawer_content));
        assertEquals("Li Wei", sideBar.driverNameView.getText().toString());
        assertEquals("138****0000", sideBar.driverPhoneNum.getText().toString());
        RecyclerView tools = sideBar.getView().findViewById(R.id.side_bar_recycler_view);
        // The single entry in mTools gives exactly one row in the tools list.
        assertEquals(1, tools.getAdapter().getItemCount());
    }

    @Test
    public void failedReplyShowsTheLastDriverInfo() throws Exception {
        // what an earlier good reply left
        com.didi.sdk.business.core.home.model.HomeDInfoResponse.Data cached =
                new com.didi.sdk.business.core.home.model.HomeDInfoResponse.Data();
        cached.mDriverInfo = new com.didi.sdk.business.core.home.model.HomeDInfoResponse.DriverInfo();
        cached.mDriverInfo.mName = "Cached";
        // The cache is seeded before the activity starts. The dInfo reply stays at its errno 1
        // default, so the name shown can only come from this entry.
        DriverInfoCache.getInstance().saveInfo(cached);

        SideBarFragment sideBar = openDrawer();

        assertEquals("Cached", sideBar.driverNameView.getText().toString());
        // no phone and no link: the phone row is hidden
        assertEquals(View.GONE, sideBar.driverPhoneContainer.getVisibility());
        // Clears the saved entry so it does not leak into later tests that read the same cache.
        DriverInfoCache.getInstance().saveInfo(null);
    }
}
