/*
 * Base class of the navigation facades: keeps the Context given at construction for subclasses.
 */
package core;

import android.content.Context;

/**
 * Base of the navigation facades: holds the context they were created with.
 */
public class NavigationBase {
    protected final Context context;

    public NavigationBase(Context context) {
        this.context = context;
    }
}
