package component;

import androidx.fragment.app.Fragment;

/**
 * The voice component of the host: told of the record-audio permission result.
 */
public interface VoiceDelegate {
    void onPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults);
}
