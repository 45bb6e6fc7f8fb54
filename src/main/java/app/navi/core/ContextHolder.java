/*
 * Base class that keeps the Context it is built with in a public final field for subclasses.
 */
package app.navi.core;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class ContextHolder {
    public final Context context;

    public ContextHolder(@NonNull Context context) {
        this.context = context;
    }
}
