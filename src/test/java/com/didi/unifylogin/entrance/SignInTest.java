package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.location.LocationServiceProviderImpl;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.peltelin.driver.SignIn;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** From the app's start a driver signs in on the sign-in screen; then he can go online and the push channel connects. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets the same body with errno 0, whatever its path, so each call
                // the app makes along the flow is answered as a success.
                return new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}");
            }
        });
        server.start();
        // Set before any screen is built, so RPC calls made during start, sign-in and going online
        // are sent to this server.
        System.setProperty("rpc.base.url", server.url("/").toString());
        // Granted before any screen is built, so location code reached along the flow finds the
        // permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each test starts with a signed-out driver; that is what makes the home page open the
        // sign-in screen.
        SignIn.signOut();
    }

    /** The home page a test started; destroyed after it, so it stops listening for the app's foreground. */
    private static ActivityController<MainActivity> home;

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            // Runs the home page down through pause, stop and destroy in lifecycle order. Nulling
            // the field keeps a later tearDown from destroying it twice.
            home.pause().stop().destroy();
            home = null;
        }
        ((LocationServiceProviderImpl) ConfigCenter2.getLocationProvider()).stopLoopCheckLoc();
        // Ends the push connection that signing in started.
        DiPushCenter.INSTANCE.release();
        // Clearing the cached privacy helper makes the next getInstance build a new one.
        PrivacyPermisSpUtil.sInstance = null;
        SignIn.signOut();
        // The server is shut down only after the app's location and push work has been stopped.
        server.shutdown();
    }

    /** The app's start as a launcher makes it, for a driver who has agreed to the privacy terms: the home page. */
    private static MainActivity start() throws Exception {
        // Drops any privacy helper left over, so getInstance below builds a fresh one for this
        // start.
        PrivacyPermisSpUtil.sInstance = null;
        PrivacyProtocolManager.instance.init();
        // Consent is recorded in the protocol manager and also as the stored signed flag before
        // the launcher is built.
        PrivacyProtocolManager.instance.recordChoice(PrivacyProtocolManager.CHOICE_AGREE);
        PrivacyPermisSpUtil.getInstance().setPrivacySigned(true);
        // The intent has MAIN, LAUNCHER and an explicit class, the shape of a home-screen launch.
        // setup() takes the activity through create, start and resume.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)).setup().get();
        Intent splash = null;
        // The launcher may open the splash screen only after queued main-thread work has run. The
        // loop drains the looper and checks for a started activity up to 100 times, about 10 ms
        // apart.
        for (int i = 0; i < 100 && splash == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            splash = shadowOf(launcher).getNextStartedActivity();
            Thread.sleep(10);
        }
        SplashActivity splashPage = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Moving the main looper's clock forward by the splash duration lets the splash's timed
        // move to the home page run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION_MS));
        // The home page is built from the intent the splash started, and its controller is kept in
        // home so tearDown can destroy it.
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(splashPage).getNextStartedActivity()).setup();
        return home.get();
    }

    private static boolean pushConnecting() {
        // A push connection is detected by any log line under that tag whose message contains
        // connect. Robolectric's ShadowLog starts empty for each test.
        return ShadowLog.getLogsForTag("PushConnService -> ").stream().anyMatch(l -> l.msg.contains("connect."));
    }

    @Test
    public void aDriverSignsInThenGoesOnlineAndThePushConnects() throws Exception {
        // Right after start the driver is signed out and no push connection has been logged.
        start();
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(pushConnecting());

        // the home page opens the sign-in screen for a signed-out driver
        Intent login = SignIn.opened();
        assertNotNull(login);
        Activity page = SignIn.open(login);
        // A phone number made only of spaces is refused: no session is created and the screen
        // stays open.
        SignIn.enter(page, "  ");
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(page.isFinishing());

        // A valid number signs the driver in, stores the phone, finishes the screen with RESULT_OK
        // and starts the push connection, as the following checks require.
        SignIn.enter(page, "13800000001");
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("13800000001", LoginManager.getInstance().getPhone());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(pushConnecting());

        // Index 0 holds onStartOff's success flag and index 1 holds onEndOff's. The callbacks
        // write them and the wait loops below read them.
        boolean[] online = new boolean[2];
        OnlineStateBusinessServiceProvider.OnlineStateListener2 listener = new OnlineStateBusinessServiceProvider.OnlineStateListener2() {
            @Override
            public void onStartOff(boolean success, Bundle extras) {
                online[0] = success;
            }

            @Override
            public void onEndOff(boolean success, Bundle extras) {
                online[1] = success;
            }
        };
        OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();
        service.addListener(listener);
        try {
            // Going online must be accepted. The server must then have received a
            // dSetOnlineStatus/index call whose body contains online_status=1.
            assertTrue(service.requestStartOff(null));
            RecordedRequest request = OwnRequests.take(server, "dSetOnlineStatus/index");
            assertTrue(request.getBody().readUtf8().contains("online_status=1"));
            // Waits up to 500 rounds of about 10 ms, draining the main looper each round, for
            // onStartOff to report success before isOnline is checked.
            for (int i = 0; i < 500 && !online[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(service.isOnline());
            // Going offline is waited for in the same way; the loop ends early once onEndOff
            // reports success.
            service.requestEndOff(null);
            for (int i = 0; i < 500 && !online[1]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            service.removeListener(listener);
        }
    }
}
