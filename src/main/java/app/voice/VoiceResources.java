/*
 * Maps sound file names to the raw resource ids packaged with the app. The table is filled once in
 * the static initializer when the class loads, and getResourceId resolves names against it.
 */
package app.voice;

import com.didichuxing.security.model.carface.R;

import java.util.HashMap;
import java.util.Map;

public class VoiceResources {
    /**
     * Keys are full file names with the ".mp3" extension, while the resource ids come from names
     * without it.
     */
    public static final Map<String, Integer> resourceIds = new HashMap<>();

    static {
        resourceIds.put("car_guide_closedoubleflash.mp3", R.raw.car_guide_closedoubleflash);
        resourceIds.put("carface_car_guide_normal.mp3", R.raw.carface_car_guide_normal);
        resourceIds.put("carface_car_guide_random.mp3", R.raw.carface_car_guide_random);
        resourceIds.put("carface_car_incomplete.mp3", R.raw.carface_car_incomplete);
        resourceIds.put("carface_chetouchewei_guide.mp3", R.raw.carface_chetouchewei_guide);
        resourceIds.put("carface_click_to_focus.mp3", R.raw.carface_click_to_focus);
        resourceIds.put("carface_focusing_not_move.mp3", R.raw.carface_focusing_not_move);
        resourceIds.put("carface_good.mp3", R.raw.carface_good);
        resourceIds.put("carface_good_stay_still.mp3", R.raw.carface_good_stay_still);
        resourceIds.put("carface_high_light.mp3", R.raw.carface_high_light);
        resourceIds.put("carface_keep_light.mp3", R.raw.carface_keep_light);
        resourceIds.put("carface_low_light.mp3", R.raw.carface_low_light);
        resourceIds.put("carface_no_car.mp3", R.raw.carface_no_car);
        resourceIds.put("carface_not_detect_plate.mp3", R.raw.carface_not_detect_plate);
        resourceIds.put("carface_plate_incomplete.mp3", R.raw.carface_plate_incomplete);
        resourceIds.put("carface_plate_unsharpness.mp3", R.raw.carface_plate_unsharpness);
        resourceIds.put("carface_recording.mp3", R.raw.carface_recording);
        resourceIds.put("carface_shoot_failed.mp3", R.raw.carface_shoot_failed);
        resourceIds.put("carface_shoot_front.mp3", R.raw.carface_shoot_front);
        resourceIds.put("carface_shoot_rear.mp3", R.raw.carface_shoot_rear);
        resourceIds.put("carface_too_brigtness.mp3", R.raw.carface_too_brigtness);
        resourceIds.put("carface_too_close.mp3", R.raw.carface_too_close);
        resourceIds.put("carface_too_far.mp3", R.raw.carface_too_far);
        resourceIds.put("carface_verify.mp3", R.raw.carface_verify);
        resourceIds.put("carface_verify_video.mp3", R.raw.carface_verify_video);
    }

    /**
     * Returns true unconditionally, so callers never see voice prompts switched off by this
     * method.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * The lookup is an exact, case-sensitive match on the key, so "carface_good" without its
     * extension, or null, finds nothing.
     */
    public static int getResourceId(String name) {
        Integer resId = resourceIds.get(name);
        // Unknown names map to -1 instead of null, so callers should test for -1 before using the
        // id. For example, "carface_good.mp3" returns R.raw.carface_good, while "carface_good.wav"
        // returns -1.
        return resId == null ? -1 : resId;
    }
}
