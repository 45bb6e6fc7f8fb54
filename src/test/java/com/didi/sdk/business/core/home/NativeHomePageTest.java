/*
 * Runs the app from the launcher to the home screen under Robolectric and checks the native home
 * page from end to end. A dispatcher on the MockWebServer answers the home menu and the driver
 * info with fixed bodies and every other path with plain success. It records each path, so the
 * test can count online-status calls and print what was asked when it fails. launchToHome accepts
 * the privacy dialog on a first launcher start, launches again, lets the splash run out and builds
 * the home activity from the intent it starts. Singleton state, from the privacy agreement and
 * sign-in to push, the location loop and the last-click time, is reset around each test.
 */
package com.didi.sdk.business.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.driver.SignIn;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeControlPanelView;
import com.didi.sdk.business.core.home.component.widgets.header.HomeHeaderView;
import com.didi.sdk.tools.utils.DetectCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.peltelin.driver.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Started from the launcher with a home menu that has no web home, the home screen shows the
 * native home page, which opens the sign-in screen for a signed-out driver; once he signs in
 * there, its control panel takes him online and offline again through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeHomePageTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The server's dispatcher threads write to this list while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A dispatcher is used instead of a queue because the app makes its requests in an order
        // the test does not control, and a path may be asked for more than once.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.contains("dGetHomeMenu")) {
                    return new MockResponse().setBody("{\"errno\":0,\"driverInfo\":{\"regUrl\":\"\"}}");
                }
                if (path.contains("dInfo")) {
                    // mName is what the header greeting is checked against later.
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"mDriverInfo\":{\"mName\":\"王师傅\"}}}");
                }
                // Every other path, dSetOnlineStatus included, gets a plain success.
                return new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}");
            }
        });
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Cleared here as well as in tearDown, so an agreement stored by any earlier test in the
        // JVM cannot skip the privacy dialog that launchToHome waits for.
        PrivacyPermisSpUtil.sInstance = null;
        PrivacyProtocolManager.instance.init();
        // The test starts signed out so the home page opens the sign-in screen, which the test
        // checks later.
        SignIn.signOut();
        Field lastClick = DetectCallback.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // lastClick is static and outlives tests; setting it to minus MIN_INTERVAL_MS places it a
        // full interval before clock time 0, so a tap on a fresh clock is not counted as too soon
        // after an earlier one.
        lastClick.setLong(null, -DetectCallback.MIN_INTERVAL_MS);
    }

    /** The home page a test started; destroyed after it, so it stops listening for the app's foreground. */
    private static ActivityController<MainActivity> home;

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
            // Cleared so that a later test which never reaches the home page does not destroy this
            // one a second time.
            home = null;
        }
        ((com.didi.sdk.foundation.location.LocationServiceProviderImpl) com.didi.sdk.business.api.ConfigCenter2.getLocationProvider()).stopLoopCheckLoc();
        // Releases the push listeners registered during start-up so they are not bound to the next
        // test's application.
        com.didi.sdk.foundation.push.didi.DiPushCenter.INSTANCE.release();
        // the agreement lives on in the singleton's preferences: later applications would start up in full
        PrivacyPermisSpUtil.sInstance = null;
        // the sign-in lives in a singleton: later tests start signed out
        SignIn.signOut();
        server.shutdown();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        // 500 tries of idling plus a 10 ms sleep, about 5 s, before null comes back and the
        // caller's check fails.
        for (int n = 0; n < 500 && (v = value.get()) == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return v;
    }

    private static View find(View view, String text) {
        // Depth-first search: a TextView is returned when its whole text equals the given text;
        // otherwise each child of a group is searched in order and the first match wins. Null
        // comes back when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent launcherIntent() {
        // A MAIN intent in the LAUNCHER category, the same kind the system uses to start the app
        // from the home screen.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
    }

    /** The launch as LaunchFlowTest runs it: agree on the first start, then launcher, splash, home. */
    private static MainActivity launchToHome() throws Exception {
        ActivityController<LauncherActivity> first = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup();
        // The latest dialog may still be null or already dismissed while the launcher starts, so
        // it is polled until one is showing.
        Dialog privacy = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
        find(privacy.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.shared_app_privacy_confirm)).performClick();
        // The first launcher is destroyed before a second one is built; the second finds the
        // agreement and starts the splash.
        first.pause().stop().destroy();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup().get();
        Intent splash = await(() -> shadowOf(launcher).getNextStartedActivity());
        SplashActivity splashPage = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Moves the main looper's clock forward by exactly the splash duration so the splash's
        // delayed start of the home page runs; the intent is then read at once, without polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION_MS));
        Intent home = shadowOf(splashPage).getNextStartedActivity();
        // Kept in the static field so that tearDown can destroy it.
        NativeHomePageTest.home = Robolectric.buildActivity(MainActivity.class, home).setup();
        return NativeHomePageTest.home.get();
    }

    @Test
    public void homeMenuWithoutWebHomeShowsTheNativePageWhoseControlPanelGoesOnlineAndOffline() throws Exception {
        MainActivity main = launchToHome();
        HHHomeFragment page = await(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a resumed fragment counts, so one that is added but not yet shown is
                // skipped.
                if (f instanceof HHHomeFragment && f.isResumed()) {
                    return (HHHomeFragment) f;
                }
            }
            return null;
        });
        // The recorded paths serve as the failure message, showing which requests the app made if
        // the page never appeared.
        assertNotNull(paths.toString(), page);
        HomeHeaderView header = page.requireView().findViewById(com.didi.sdk.business.core.home.R.id.hh_home_header);
        // The greeting is filled in from the dInfo answer once that answer arrives, so it is
        // polled.
        assertNotNull(await(() -> header.getGreeting().toString().equals("你好，王师傅") ? header : null));
        HomeControlPanelView panel = page.requireView().findViewById(com.didi.sdk.business.core.home.R.id.home_v2_control_view);
        assertEquals("已收车", panel.getStateText().toString());

        // the home page opened the sign-in screen for the signed-out driver
        Intent login = SignIn.opened();
        assertNotNull(login);
        // The driver signs in on the very screen the home page opened, before the first tap.
        SignIn.enter(SignIn.open(login), "13800000007");
        panel.performClick();
        // The request and the new text are awaited separately: the request shows the tap reached
        // the server, and the text shows the answer reached the panel.
        assertNotNull(await(() -> paths.stream().anyMatch(p -> p.contains("dSetOnlineStatus")) ? true : null));
        assertNotNull(await(() -> panel.getStateText().toString().equals("听单中") ? panel : null));
        assertTrue(OnlineStateBusinessService.getInstance().isOnline());

        // a second tap takes the driver offline again
        panel.performClick();
        assertNotNull(await(() -> panel.getStateText().toString().equals("已收车") ? panel : null));
        assertTrue(OnlineStateBusinessService.getInstance().isOffline());
        // Exactly two online-status requests, one for each tap and none repeated.
        assertEquals(2, paths.stream().filter(p -> p.contains("dSetOnlineStatus")).count());
    }
}
