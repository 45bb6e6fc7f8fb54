/*
 * Supplies night-mode resource ids for the navigation status bar and info text.
 */
package app.ui3;

import com.didi.nav.sdk.common.R;

import app.nav.NavResourceKeys;

/**
 * 夜间适配
 */
public class NightResourceProvider extends NavResourceKeys {
    /**
     * Maps each known string key to a fixed drawable or color id. Any other key returns the
     * caller's defaultId unchanged, so the normal resource still applies. The switch on a String
     * throws NullPointerException for a null key. Adding a night variant needs a case here that
     * uses the same key string the caller passes.
     */
    @Override
    public int resolveResourceId(String key, int defaultId) {
        switch (key) {
            case "statusBarBgIcon":
                return R.drawable.nav_status_bar_night_bg;
            case "statusBarTextColor":
                return R.color.nav_status_night_text_color;
            case "statusBarVoiceIcon":
                return R.drawable.nav_status_voice_night_icon;
            case "statusBarBatteryBgIcon":
                return R.drawable.nav_status_battery_bg_night_icon;
            case "statusBarBatteryIcon":
                return R.drawable.nav_status_battery_night_white_clip;
            case "statusBarGpsStrongIcon":
                return R.drawable.nav_status_gps_strong_night_icon;
            case "statusBarBatteryChargeBgIcon":
                return R.drawable.nav_status_battery_charge_bg_night_icon;
            case "statusBarBatteryChargeIcon":
                return R.drawable.nav_status_charge_night_icon;
            case "statusBarGpsWeakIcon":
                return R.drawable.nav_status_gps_weak_icon;
            case "statusBarGpsWeakTextColor":
                return R.color.nav_status_gps_weak_text_color;
            case "etaEdaTextColor":
                return R.color.nav_eta_eda_text_night_color;
            case "etaEdaNumberTextColor":
                return R.color.nav_eta_eda_number_text_night_color;
            case "navNormalInfoTextColor":
                return R.color.nav_normal_info_text_night_color;
            case "navNormalEntranceTextColor":
                return R.color.nav_normal_entrance_text_color;
            default:
                return defaultId;
        }
    }
}
