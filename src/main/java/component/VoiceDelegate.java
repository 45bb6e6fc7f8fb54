/*
 * Lets the voice assistant drive the host's voice view on a page. It forwards the record-audio
 * permission result, shows, hides and detaches the view, and reports fragment attachment.
 */
package component;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The voice component of the host: told of the record-audio permission result; shows, hides and
 * detaches the voice view of a page.
 */
public interface VoiceDelegate {
    void onPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults);

    boolean show(FragmentActivity activity);

    void hide(FragmentActivity activity);

    void detach(Activity activity);

    void onFragmentAttached(Fragment fragment);
}
