/*
 * Drives the microphone permission fragment through a denial and a later grant. The first request
 * goes to the system permission prompt; a denial reported back is stored both in the audio
 * permission preferences and in the voice manager. With the denial stored, the next request shows
 * a settings dialog instead of prompting again, and its confirm button starts the system screen
 * for this app's details. A later granted result clears the stored denial, so the order of calls
 * in the test matters.
 */
package voice.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.didi.map.sdk.assistant.business.VoiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import media.AudioPermissionPrefs;

/**
 * The audio permission screen asks for the microphone; a denial is remembered, the next request
 * opens the settings dialog instead, and its confirm button opens the app's system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPermissionFragmentTest {
    @Test
    public void deniedMicrophoneLeadsToSettingsDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AudioPermissionFragment fragment = new AudioPermissionFragment();
        // commitNow attaches the fragment at once, since requesting a permission needs a fragment
        // that is already added.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "audio").commitNow();

        // No denial is stored yet, so this goes straight to the system prompt.
        fragment.requestRecordAudio();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        // Calling the result handler directly stands in for the user denying the prompt; the
        // request code must match the fragment's own or the result is not handled.
        fragment.onRequestPermissionsResult(AudioPermissionFragment.REQUEST_CODE_RECORD_AUDIO, permissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(AudioPermissionPrefs.getInstance(activity).isAudioDenied());
        // The same denial is mirrored into the voice manager singleton, so voice features see it
        // too.
        assertTrue(VoiceManager.getInstance().isRecordPermissionDenied());

        // Now that a denial is stored, the request shows the settings dialog rather than
        // prompting; the dialog is added through a posted transaction, hence the idle.
        fragment.requestRecordAudio();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AudioPermissionFragment.AUDIO_PERMISSION_DIALOG_TAG);
        assertNotNull(dialog);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The settings intent targets this app through a package: URI built from its package name.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        fragment.onRequestPermissionsResult(AudioPermissionFragment.REQUEST_CODE_RECORD_AUDIO, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(AudioPermissionPrefs.getInstance(activity).isAudioDenied());
    }
}
