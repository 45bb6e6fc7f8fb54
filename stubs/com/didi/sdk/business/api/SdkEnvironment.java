// Stand-in for the business SDK's environment: the app key, the signed-in phone and the device's power-save state.
package com.didi.sdk.business.api;

import android.content.Context;
import android.os.PowerManager;

public final class SdkEnvironment {
    private static final SdkEnvironment INSTANCE = new SdkEnvironment();

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return AppInfo.getInstance().getAppKey();
    }

    public String getPhone() {
        return LoginManager.getInstance().getPhone();
    }

    public PowerState getPowerState() {
        return new PowerState();
    }

    public static final class PowerState {
        public boolean isPowerSave() {
            Context context = AppContextHolder.getInstance().getAppContext();
            PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm != null && pm.isPowerSaveMode();
        }
    }
}
