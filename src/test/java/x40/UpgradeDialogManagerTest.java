/*
 * Exercises the upgrade dialog manager singleton in a live activity: a loading dialog is replaced
 * by the upgrade prompt, the prompt shows download progress and then an install button, and
 * dismissal hides it. A configured dialog that throws when shown is replaced by the default one,
 * and showing with an application context closes any prompt and shows nothing. The manager and the
 * configured dialog are static, so teardown dismisses both dialogs and clears the configuration
 * before the activity is destroyed.
 */
package x40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.didichuxing.upgrade.sdk.UpgradeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import dialog.UpgradeDialog;
import model.UpgradeInfo;
import upgrade.response.UpdateResponse;

/** The upgrade dialog manager shows one upgrade prompt at a time and drives its progress. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogManagerTest {
    private ActivityController<Activity> page;
    /**
     * The manager is a singleton kept across tests, which is why teardown must dismiss what it
     * shows.
     */
    private final UpgradeDialogManager manager = UpgradeDialogManager.getInstance();

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        manager.dismissCustomDialog();
        manager.dismissLoadingDialog();
        // Clearing the configured dialog keeps the throwing one from leaking into other tests.
        UpgradeConfig.dialog = null;
        page.pause().stop().destroy();
    }

    /**
     * The forced flag is set on both the response and its upgrade info, so both paths agree.
     */
    private static UpdateResponse response(boolean forced) {
        UpdateResponse response = new UpdateResponse();
        response.forced = forced;
        response.upgradeInfo = new UpgradeInfo();
        response.upgradeInfo.title = "New version";
        response.upgradeInfo.updateDesc = "faster|safer";
        response.upgradeInfo.buttonText = "Update";
        response.upgradeInfo.forceUpdate = forced;
        return response;
    }

    @Test
    public void showReplacesTheLoadingDialogWithThePromptAndShowsProgressThenInstall() {
        Activity activity = page.get();
        manager.showLoadingDialog(activity);
        // Kept so the test can check that showing the prompt hides this dialog.
        android.app.Dialog loading = manager.loadingDialog;
        assertTrue(loading.isShowing());

        // The prompt is shown through the main looper, hence the idle before looking it up.
        manager.show(activity, response(true), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        UpgradeDialog prompt = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(manager.isCustomDialogShowing());
        assertEquals("New version", prompt.titleView.getText().toString());

        // Progress goes into the prompt's text through the download progress string, with the
        // value formatted as a percentage such as 40%.
        manager.updateProgress(40);
        assertEquals(activity.getString(com.didichuxing.upgrade.R.string.download_progress_tv, "40%"), prompt.progressText.getText().toString());
        // Switching to install changes the confirm button's text to the install label.
        manager.showInstallButton(true, "/sdcard/app.apk");
        assertEquals(activity.getString(com.didichuxing.upgrade.R.string.go_to_install), prompt.confirmButton.getText().toString());

        manager.dismissCustomDialog();
        assertFalse(prompt.isShowing());
        assertFalse(manager.isCustomDialogShowing());
    }

    @Test
    public void aConfiguredDialogThatFailsFallsBackToTheDefaultAndAnApplicationShowsNothing() {
        Activity activity = page.get();
        UpgradeConfig.dialog = new UpgradeDialog(activity) {
            @Override
            public void showDialog() {
                // Throwing from showDialog stands in for a configured dialog that fails.
                throw new IllegalStateException("broken");
            }
        };
        UpdateResponse withApk = response(false);
        // With an old APK already present, the default prompt opens straight on the install label.
        withApk.oldApk = new File("/sdcard/app.apk");
        manager.show(activity, withApk, null);
        shadowOf(Looper.getMainLooper()).idle();
        UpgradeDialog shown = (UpgradeDialog) ShadowDialog.getLatestDialog();
        // The dialog shown is a new default one, not the configured one.
        assertNotSame(UpgradeConfig.dialog, shown);
        assertTrue(shown.isShowing());
        assertEquals(activity.getString(com.didichuxing.upgrade.R.string.go_to_install), shown.confirmButton.getText().toString());

        Context app = RuntimeEnvironment.getApplication();
        // An application context is not an activity, so the prompt is closed and no new dialog is
        // shown.
        manager.show(app, response(false), null);
        assertFalse(shown.isShowing());
        assertFalse(manager.isCustomDialogShowing());
    }
}
