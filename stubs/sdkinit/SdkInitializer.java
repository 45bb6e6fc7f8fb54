// Stand-in for the location SDK's one-time initializer: remembers the application context it was given.
package sdkinit;

import android.content.Context;

public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private Context context;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
