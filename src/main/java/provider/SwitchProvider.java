/*
 * One query, isEnabled, answered against the given context.
 */
package provider;

import android.content.Context;

/**
 * A registered on/off switch.
 */
public interface SwitchProvider {
    boolean isEnabled(Context context);
}
