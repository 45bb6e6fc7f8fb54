/*
 * Forwards voice view show, hide, detach and fragment-attach calls to the VoiceDelegate currently
 * held by ComponentRegistry, doing nothing when none is registered.
 */
package voice.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import component.ComponentRegistry;
import component.VoiceDelegate;

public class VoiceViewHelper {

    /**
     * Static, unlike the other methods; returns false when no delegate exists, otherwise whatever
     * the delegate reports.
     */
    public static boolean showVoiceView(FragmentActivity activity) {
        VoiceDelegate voiceDelegate = ComponentRegistry.getInstance().getVoiceDelegate();
        if (voiceDelegate != null) {
            return voiceDelegate.show(activity);
        }
        return false;
    }

    public void hideVoiceView(FragmentActivity activity) {
        VoiceDelegate voiceDelegate = ComponentRegistry.getInstance().getVoiceDelegate();
        if (voiceDelegate != null) {
            voiceDelegate.hide(activity);
        }
    }

    /**
     * Takes a plain Activity, whereas show and hide need a FragmentActivity.
     */
    public void detachVoiceView(Activity activity) {
        VoiceDelegate voiceDelegate = ComponentRegistry.getInstance().getVoiceDelegate();
        if (voiceDelegate != null) {
            voiceDelegate.detach(activity);
        }
    }


    public void onFragmentAttached(Fragment fragment) {
        VoiceDelegate voiceDelegate = ComponentRegistry.getInstance().getVoiceDelegate();
        if (voiceDelegate != null) {
            voiceDelegate.onFragmentAttached(fragment);
        }
    }
}
