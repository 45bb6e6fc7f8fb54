/*
 * Drives the launch path with Robolectric activity controllers. LauncherActivity shows the privacy
 * dialog, or starts the splash or the rejected page, depending on the choices recorded in
 * PrivacyProtocolManager. SplashActivity starts MainActivity after SPLASH_DURATION_MS. The privacy
 * state lives in the singletons PrivacyPermisSpUtil.sInstance and PrivacyProtocolManager.instance,
 * and DetectCallback keeps its last tap in a static field; setUp resets all of these so every test
 * begins as a first start. tearDown stops the work that the start-up leaves running. settle, find,
 * firstStartDialog and tap let tests reach the dialog and press its buttons by their text.
 */
package com.peltelin.driver.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.tools.utils.DetectCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.home.HomeView;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.startpage.StartActivity;
import com.peltelin.driver.ui.PrivacyDialog;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import l80.H5MsgViewHolder;
import msgcenter.MsgCenter;
import java.time.Duration;

/**
 * The launch as a launcher starts it: the privacy dialog on a first start, then the app (splash,
 * home) after agreeing or the rejected page after disagreeing. The agreement's restart (which
 * kills the process) is not run: the first launcher is destroyed as the killed process would be,
 * and the launcher is started again as the restarted app would start it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Before
    public void setUp() throws Exception {
        // Clearing sInstance makes the preferences helper be created anew on its next use, before
        // the manager's init runs.
        PrivacyPermisSpUtil.sInstance = null;
        PrivacyProtocolManager.instance.init();
        // the click guard remembers the last tap across tests
        Field lastClick = DetectCallback.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // Setting lastClick to minus MIN_INTERVAL_MS puts any non-negative clock reading at least
        // MIN_INTERVAL_MS after it, so the first tap of a test is not swallowed.
        lastClick.setLong(null, -DetectCallback.MIN_INTERVAL_MS);
    }

    /** The home page a test started; destroyed after it, so it stops listening for the app's foreground. */
    private ActivityController<MainActivity> homePage;

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so homePage is null unless this test built a
        // home page.
        if (homePage != null) {
            homePage.pause().stop().destroy();
        }
        // the start-up began the location provider's polling; stop it for later tests
        ((com.didi.sdk.foundation.location.LocationServiceProviderImpl) com.didi.sdk.business.api.ConfigCenter2.getLocationProvider()).stopLoopCheckLoc();
        // The push center is released after the location polling is stopped, so neither keeps
        // running into a later test.
        com.didi.sdk.foundation.push.didi.DiPushCenter.INSTANCE.release();
        // the agreement lives on in the singleton's preferences: later applications would start up in full
        PrivacyPermisSpUtil.sInstance = null;
    }

    private static Intent launcherIntent() {
        // The intent names LauncherActivity explicitly and carries MAIN and LAUNCHER, the same
        // action and category a home-screen start gives.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
    }

    /** Runs the activity's work (background routing, main thread) until it starts another page or shows a dialog. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // At most 100 rounds of about 10 ms real time are run. The looper is idled but its clock
        // is never advanced here, so delayed posts such as the splash timer do not run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // A showing dialog ends the wait with null, because a first start stops at the privacy
            // dialog rather than starting a page.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return null;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static View find(View view, String text) {
        // The match is on the exact full text, so a button can be found from its string resource.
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

    private static PrivacyDialog firstStartDialog(ActivityController<LauncherActivity> launcher) throws InterruptedException {
        // A first start must start nothing and show a dialog. The cast fails if the latest dialog
        // is not a PrivacyDialog.
        assertNull(settle(launcher.get()));
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tap(Dialog dialog, int text) {
        // The string resource is resolved to its text, and the TextView bearing that text is
        // clicked.
        find(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(text)).performClick();
    }

    @Test
    public void agreeingGoesThroughSplashToHome() throws Exception {
        // The message center's config is cleared first, so the last check proves that the start-up
        // set it.
        MsgCenter.getInstance().setConfig(null);
        ActivityController<LauncherActivity> first = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup();
        // Tapping confirm stores the agreement both in the manager's state and in the preferences,
        // and the next two lines check both.
        tap(firstStartDialog(first), R.string.shared_app_privacy_confirm);
        assertEquals(4, PrivacyProtocolManager.instance.getPrivacyState());
        assertTrue(PrivacyPermisSpUtil.getInstance().isPrivacySigned());
        // The first launcher is fully destroyed before the second is built, so only the restarted
        // one can start the splash.
        first.pause().stop().destroy();

        LauncherActivity restarted = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup().get();
        // With the agreement stored, the restarted launcher starts SplashActivity and finishes
        // itself instead of showing the dialog.
        Intent splash = settle(restarted);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(restarted.isFinishing());
        // the start-up (MineTorApplication.onCreate from startMainApp) has set up the crash log
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash after start"));
        assertTrue(ShadowLog.getLogsForTag("LogService").stream().anyMatch(l -> l.msg.contains("crashlog:") && l.msg.contains("crash after start")));

        // The splash is built from the intent the launcher started, so it receives whatever the
        // launcher passed on.
        SplashActivity splashPage = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Advancing the looper's clock by SPLASH_DURATION_MS runs the splash's delayed start of
        // the home page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION_MS));
        Intent home = shadowOf(splashPage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // The controller is kept in the field so that tearDown can destroy the home page.
        homePage = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity main = homePage.get();
        assertFalse(main.isFinishing());
        // The home page sets a HomeView as the first child of android.R.id.content.
        assertTrue(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0) instanceof HomeView);
        // the start-up ran DriverApplicationDelegate: it handed the message center the message box's row factory
        assertTrue(MsgCenter.getInstance().getConfig().viewHolderFactory.createViewHolder(new FrameLayout(main), 0, count -> { }) instanceof H5MsgViewHolder);
    }

    @Test
    public void theStartPageIntentReachesTheHomeThroughLauncherAndSplash() throws Exception {
        // The agreement is recorded up front, so the launcher goes straight on without a dialog.
        PrivacyProtocolManager.instance.recordChoice(PrivacyProtocolManager.CHOICE_AGREE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .setData(Uri.parse("peltelindriver://home")).putExtra("params_oid", "o7");
        // StartActivity starts the launcher during its own setup, so the started intent is read at
        // once, without settle.
        Intent launch = shadowOf(Robolectric.buildActivity(StartActivity.class, start).setup().get()).getNextStartedActivity();
        // settle returns the splash intent here, because no dialog is shown to stop it.
        Intent splash = settle(Robolectric.buildActivity(LauncherActivity.class, launch).setup().get());
        SplashActivity splashPage = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION_MS));
        Intent home = shadowOf(splashPage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The deep link data and the params_oid extra pass through both the launcher and the
        // splash unchanged.
        assertEquals("peltelindriver://home", home.getDataString());
        assertEquals("o7", home.getStringExtra("params_oid"));
    }

    @Test
    public void disagreeingOpensTheRejectedPageAndAsksAgainNextTime() throws Exception {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup();
        tap(firstStartDialog(launcher), R.string.shared_app_privacy_cancel);
        // The rejected page is started from the tap itself, so it is read without settle.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(PrivacyProtocolRejectedHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
        assertFalse(PrivacyPermisSpUtil.getInstance().isPrivacySigned());
        assertEquals(2, PrivacyProtocolManager.instance.getPrivacyState());
    }

    @Test
    public void afterTwoRefusalsTheLauncherOpensTheSetupPage() throws Exception {
        // Two refusals are recorded before the launch, so the launcher starts the rejected page
        // without showing the dialog.
        PrivacyProtocolManager.instance.recordChoice(PrivacyProtocolManager.CHOICE_REJECT);
        PrivacyProtocolManager.instance.recordChoice(PrivacyProtocolManager.CHOICE_REJECT);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup().get();
        Intent next = settle(launcher);
        assertEquals(PrivacyProtocolRejectedHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRepeatedLauncherIntentFinishesAtOnce() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent());
        // setIsTaskRoot must be called before create, because the launcher makes its decision
        // during create.
        shadowOf(launcher.get()).setIsTaskRoot(false);
        launcher.create();
        // A launcher that is not the task root finishes during create and never builds its dialog,
        // so the field stays null.
        assertTrue(launcher.get().isFinishing());
        assertNull(launcher.get().dialog);
    }

    @Test
    public void theAgreementLinkOpensItsWebPage() throws Exception {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup();
        // The link is a text inside the privacy dialog. Tapping it starts the web page directly
        // from the click.
        tap(firstStartDialog(launcher), R.string.hh_main_driver_privacy_link);
        Intent web = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), web.getComponent().getClassName());
        // The page receives the address from the driver_privacy_web_url resource in its jumpUrl
        // extra.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_privacy_web_url), web.getStringExtra("jumpUrl"));
    }
}
