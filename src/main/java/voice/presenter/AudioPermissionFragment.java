/*
 * Asks for the microphone permission and remembers a denial in AudioPermissionPrefs. A request
 * made after a stored denial shows a dialog leading to the app's system settings page instead of
 * the system prompt. Each permission result is recorded, then forwarded to the registered
 * VoiceDelegate, if any, and to VoiceManager.
 */
package voice.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;

import media.AudioPermissionPrefs;
import permissiondialog.DialogHelper;
import permissiondialog.PermissionDialogFragment;
import logging.Logger;
import component.ComponentRegistry;
import component.VoiceDelegate;

public class AudioPermissionFragment extends Fragment {
    public static final String AUDIO_PERMISSION_DIALOG_TAG = "dialog_tag_audio_permission";
    /**
     * Matched in onRequestPermissionsResult; only results carrying this code update the stored
     * denial flag.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 1004;

    public static void showRecordAudioRationale(Activity activity) {
        DialogHelper.INSTANCE.showRationale(activity, "录音权限使用说明",
                "用于为您提供语音规划路线、检索等服务。");
    }

    public void requestRecordAudio() {
        // A stored denial sends the user to the settings dialog; otherwise the rationale is shown
        // and the system prompt requested together.
        if (AudioPermissionPrefs.getInstance(getContext()).isAudioDenied()) {
            showPermissionSettingsDialog(getActivity());
        } else {
            if (getActivity() != null) {
                showRecordAudioRationale(getActivity());
            }
            // Requested even when there is no activity to host the rationale.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
        }
    }

    public void showPermissionSettingsDialog(final FragmentActivity activity) {
        // A finishing or destroyed activity cannot host a dialog fragment, so the call only logs
        // and returns.
        if ( activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger.getInstance().log("InvisiblePerm", "showPromptAudioPermissionDialog no activity");
            return;
        }

        PermissionDialogFragment.DialogParams params = new PermissionDialogFragment.DialogParams();
        params.title = activity.getString(R.string.dvoice_microphone_setting);
        params.message = activity.getString(R.string.dvoice_plz_open_microphone_permission);
        params.subMessage = activity.getString(R.string.dvoice_plz_open_microphone_permission_second);
        params.cancelText = "取消";
        params.confirmText = "确认";
        params.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissing the dialog also dismisses whatever DialogHelper is showing, such as
                // the rationale.
                DialogHelper.INSTANCE.dismiss();
            }
        };
        params.confirmListener = new PermissionDialogFragment.OnButtonClickListener() {
            @Override
            public void onClick(DialogFragment dialog, View view) {
                // Opens this app's details page in system settings, where the microphone can be
                // enabled by hand.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(localIntent);
                dialog.dismiss();
            }
        };
        params.cancelListener = new PermissionDialogFragment.OnButtonClickListener() {
            @Override
            public void onClick(DialogFragment dialog, View view) {
                dialog.dismiss();
            }
        };
        PermissionDialogFragment.newInstance(params).show(activity.getSupportFragmentManager(), AUDIO_PERMISSION_DIALOG_TAG);

        // The rationale is shown alongside the settings dialog as well as before the system
        // prompt.
        showRecordAudioRationale(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_RECORD_AUDIO) {
            if (permissions.length > 0 && Manifest.permission.RECORD_AUDIO
                    .equalsIgnoreCase(permissions[0])) {
                // Only the first entry is read, matching the single permission requested in
                // requestRecordAudio.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (getContext() != null) {
                        AudioPermissionPrefs.getInstance(getContext()).setAudioDenied(true);
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AudioPermissionPrefs.getInstance(getContext()).setAudioDenied(false);
                }
            }
        }
        // Forwarding happens for every request code, not just REQUEST_CODE_RECORD_AUDIO, so other
        // permission results also reach the delegate and VoiceManager.
        VoiceDelegate voiceDelegate = ComponentRegistry.getInstance().getVoiceDelegate();
        if (voiceDelegate != null) {
            voiceDelegate.onPermissionsResult(this, requestCode, permissions, grantResults);
        }
        VoiceManager.getInstance().onPermissionResult(requestCode, permissions, grantResults);
    }
}
