/*
 * Returns true only when the Apollo toggle is allowed and its comma-separated "os_models"
 * parameter has an entry exactly equal to the device OS version. Example: "a,b" with version "b"
 * matches, but entries aren't trimmed, so "a, b" doesn't.
 */
package display.cutout;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import app.deviceinfo.DeviceInfo;

public class CutoutModelChecker {

    public static boolean isCutoutSpecialModel(Context context) {
        IToggle toggle = Apollo.getToggle("dolphin_cutout_special_phone_model");
        if (toggle == null || !toggle.allow()) {
            return false;
        } else {
            String osModels = toggle.getExperiment().getParam("os_models", "");
            if (TextUtils.isEmpty(osModels)) {
                return false;
            }
            String osVersion = DeviceInfo.getOsVersionFor(context);
            String[] models = osModels.split(",");
            for (String model : models) {
                if (TextUtils.equals(osVersion, model)) {
                    return true;
                }
            }
            return false;
        }
    }
}
