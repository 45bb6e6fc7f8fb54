/*
 * Static entry point taking an Android Context; its body performs no work.
 */
package security.token;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context) {
    }

}
