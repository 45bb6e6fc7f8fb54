/*
 * Registered as a SwitchProvider; reports the switch state from the MapSettings instance obtained
 * for the given context.
 */
package v6;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettings;

import annotations.Registration;

import provider.SwitchProvider;

@Registration(SwitchProvider.class)
public class XApolloSwitchProvider implements SwitchProvider {

    @Override
    public boolean isEnabled(Context context) {
        return MapSettings.getInstance(context).isSwitchEnabled();
    }

}
