/*
 * Shows the quick setting dialog on a bare AppCompatActivity, taps its icons, closes it, and
 * checks what SettingManager stored and which setting tags were broadcast. setUp starts the
 * activity and registers a local receiver that records each broadcast's setting_nav_tag extra in
 * arrival order. tearDown runs the activity down and idles the looper so pending work finishes.
 * open shows the dialog under the tag nav and fetches it back from the fragment manager. tap
 * clicks a view in the dialog's rootView and then idles, so any posted work runs before the
 * asserts.
 */
package quicksetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The navigation quick settings as a navigation page shows them: taps change the settings, closing stores and broadcasts them. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingDialogFragmentTest {
    private ActivityController<AppCompatActivity> page;
    private AppCompatActivity activity;
    private final List<String> changed = new ArrayList<>();

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = page.get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changed.add(intent.getStringExtra("setting_nav_tag"));
            }
        }, new IntentFilter("android.intent.action.SettingDirectionReceiver"));
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private QuickSettingDialogFragment open(boolean fastNavi) {
        // Only fastNavi differs between the tests: with false the path preference panel is shown,
        // and with true it is not.
        QuickSettingDialogFragment.showDialog(activity, false, "nav", false, false, fastNavi, "trip1", 300, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (QuickSettingDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("nav");
    }

    private static void tap(QuickSettingDialogFragment dialog, int id) {
        dialog.rootView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesStayOpenBesideThePathPanelAndClosingStoresAndBroadcastsTheChanges() {
        QuickSettingDialogFragment dialog = open(false);
        assertTrue(dialog.isPathPreferenceShown());
        // Turns traffic off and cycles the direction mode, while the dialog stays added and
        // nothing is broadcast until it closes.
        tap(dialog, R.id.map_quick_setting_icon_traffic);
        tap(dialog, R.id.map_quick_setting_icon_direction);
        // The direction label switches to the text of the new mode, which is stored as viewModel 2
        // once the dialog closes.
        assertEquals("正北朝上", ((TextView) dialog.rootView.findViewById(R.id.map_quick_setting_text_direction)).getText().toString());
        assertTrue(dialog.isAdded());
        assertTrue(changed.isEmpty());

        // Closing through the static dismissDialog broadcasts one tag per changed setting, in the
        // order they were tapped.
        QuickSettingDialogFragment.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("nav"));
        assertEquals(List.of("traffic", "direction"), changed);
        SettingManager stored = new SettingManager(activity);
        // A fresh SettingManager reads the stored values back, so this checks that they were
        // persisted and not just held by the dialog.
        assertFalse(stored.getSettingData().traffic);
        assertEquals(2, stored.getSettingData().viewModel);
    }

    @Test
    public void inFastNavigationATapOfTheVoiceModeClosesAndStoresTheNextMode() {
        QuickSettingDialogFragment dialog = open(true);
        assertFalse(dialog.isPathPreferenceShown());
        // In fast navigation the voice mode tap closes the dialog at once, broadcasts
        // tts_broadcast_type and stores tts type 1.
        tap(dialog, R.id.map_quick_setting_icon_tts_type);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("nav"));
        assertEquals(List.of("tts_broadcast_type"), changed);
        assertEquals(1, new SettingManager(activity).getTtsType());
    }
}
