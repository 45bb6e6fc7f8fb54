/*
 * A callback that gets an Activity and a boolean availability flag.
 */
package device2;

import android.app.Activity;

public interface ActivityResultCallback {
    void onResult(Activity activity, boolean isAvailable);
}
