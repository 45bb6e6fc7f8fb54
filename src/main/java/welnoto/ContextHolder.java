/*
 * Static holder for one Context shared across the process; init stores it and getContext reads it
 * back.
 */
package welnoto;

import android.content.Context;

import androidx.annotation.NonNull;

public class ContextHolder {

    public static Context context;

    public static void init(@NonNull Context context) {
        // Keeping the application Context rather than the one passed in avoids holding an Activity
        // beyond its lifetime.
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return ContextHolder.context;
    }
}
