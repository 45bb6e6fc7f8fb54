/*
 * A single init call carries a module's setup, given a Context.
 */
package app.common2;

import android.content.Context;

/**
 * A module's start-up work, registered under the module's alias.
 */
public interface ModuleInitializer {

    void init(Context context);
}
