/*
 * Keeps one application Context in a static volatile field so code without a Context can reach it;
 * get returns null until init has run with a non-null argument.
 */
package app.assistant2;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContext {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Stores the application context, not the caller's, so an Activity passed in is not
        // retained by this field.
        appContext = context.getApplicationContext();
    }

    public static Context get() {
        return appContext;
    }
}
