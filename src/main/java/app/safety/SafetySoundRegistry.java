/*
 * Static lookup from sound file names to raw Android resource ids, filled once by a static
 * initializer when the class loads. getSoundResId reads the shared HashMap and turns a miss into
 * -1, and isEnabled always reports true. The map is public and mutable, so any caller can add or
 * replace entries after loading, and later lookups see those changes.
 */
package app.safety;

import com.didichuxing.security.model.doorgod.R;

import java.util.HashMap;
import java.util.Map;

public class SafetySoundRegistry {

    /**
     * Keys include the .mp3 extension, so a lookup by the bare resource name finds nothing; values
     * are ids from the R.raw class of the imported resource package.
     */
    public static final Map<String, Integer> SOUND_RES_MAP = new HashMap<String, Integer>();

    static {
        SOUND_RES_MAP.put("safe_god_sound_collectpg_focus.mp3", R.raw.safe_god_sound_collectpg_focus);
        SOUND_RES_MAP.put("safe_god_sound_collectpg_focus_done.mp3", R.raw.safe_god_sound_collectpg_focus_done);
        SOUND_RES_MAP.put("safe_god_sound_collectpg_taking_pictures.mp3", R.raw.safe_god_sound_collectpg_taking_pictures);
        SOUND_RES_MAP.put("safe_god_sound_cyzg_guide.mp3", R.raw.safe_god_sound_cyzg_guide);
        SOUND_RES_MAP.put("safe_god_sound_jdk_guide.mp3", R.raw.safe_god_sound_jdk_guide);
        SOUND_RES_MAP.put("safe_god_sound_uploadpg.mp3", R.raw.safe_god_sound_uploadpg);
        SOUND_RES_MAP.put("safety_god_sound_electronic_jsz.mp3", R.raw.safety_god_sound_electronic_jsz);
        SOUND_RES_MAP.put("safety_god_sound_electronic_xsz.mp3", R.raw.safety_god_sound_electronic_xsz);
        SOUND_RES_MAP.put("safety_god_sound_no_good_quality_b.mp3", R.raw.safety_god_sound_no_good_quality_b);
        SOUND_RES_MAP.put("safety_god_sound_no_good_quality_c1_nocarnodoor.mp3", R.raw.safety_god_sound_no_good_quality_c1_nocarnodoor);
        SOUND_RES_MAP.put("safety_god_sound_no_good_quality_c1_toodark.mp3", R.raw.safety_god_sound_no_good_quality_c1_toodark);
        SOUND_RES_MAP.put("safety_god_sound_no_good_quality_r.mp3", R.raw.safety_god_sound_no_good_quality_r);
        SOUND_RES_MAP.put("safety_god_sound_pos_not_centered.mp3", R.raw.safety_god_sound_pos_not_centered);
        SOUND_RES_MAP.put("safety_god_sound_step_intro.mp3", R.raw.safety_god_sound_step_intro);
        SOUND_RES_MAP.put("safety_god_sound_step_recognize.mp3", R.raw.safety_god_sound_step_recognize);
        SOUND_RES_MAP.put("safety_god_sound_step_upload.mp3", R.raw.safety_god_sound_step_upload);
        SOUND_RES_MAP.put("safety_god_sound_step_upload_c1.mp3", R.raw.safety_god_sound_step_upload_c1);
        SOUND_RES_MAP.put("safety_god_sound_step_upload_c2.mp3", R.raw.safety_god_sound_step_upload_c2);
        SOUND_RES_MAP.put("safety_god_sound_too_close.mp3", R.raw.safety_god_sound_too_close);
        SOUND_RES_MAP.put("safety_god_sound_too_far.mp3", R.raw.safety_god_sound_too_far);
        SOUND_RES_MAP.put("safety_god_sound_wrong_label_x1.mp3", R.raw.safety_god_sound_wrong_label_x1);
        SOUND_RES_MAP.put("safety_god_sound_wrong_label_x2.mp3", R.raw.safety_god_sound_wrong_label_x2);
    }

    /**
     * Returns a constant true; no state here can turn sounds off.
     */
    public static boolean isEnabled() {
        return true;
    }

    // Returns -1 when no sound resource is registered under the name.
    public static int getSoundResId(String soundName) {
        Integer resId = SOUND_RES_MAP.get(soundName);
        // Unboxes the stored Integer; callers must treat -1 as "not registered" rather than as a
        // resource id.
        return resId != null ? resId : -1;
    }
}
