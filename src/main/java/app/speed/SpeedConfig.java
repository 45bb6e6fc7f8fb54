/*
 * Reads speed-monitoring settings from the Apollo toggle app_speed_monitor, looked up with
 * fallback false. Each method queries the toggle afresh on every call and reads one string from
 * its config only when isAllow() is true. Each logs the outcome, and when the toggle is not
 * allowed it returns the off value.
 */
package app.speed;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import app.logging.Logger;

public class SpeedConfig {
    public static boolean isLaunchSpeedEnable(){
        IToggle speedMonitor = Apollo.getToggleWithFallback("app_speed_monitor",false);
        boolean isLaunchSpeedEnable = false;
        if(speedMonitor.isAllow()){
           String value =  speedMonitor.getConfig().getString("is_launch_speed_enable","0");
            // The flag is on only when the config string is exactly "1"; a missing key reads as
            // "0", which means off.
            isLaunchSpeedEnable = (value.equals("1"));
        }
        Logger.getLogger().info("runtime-page ","apollo isLaunchSpeedEnable  " + isLaunchSpeedEnable);
        return isLaunchSpeedEnable;
    }

    public static boolean isPageSpeedEnable(){
        IToggle speedMonitor = Apollo.getToggleWithFallback("app_speed_monitor",false);
        boolean isPageSpeedEnable = false;
        if(speedMonitor.isAllow()){
            String value =  speedMonitor.getConfig().getString("is_page_speed_enable","0");
            isPageSpeedEnable = (value.equals("1"));
        }
        Logger.getLogger().info("runtime-page ","apollo isPageSpeedEnable  " + isPageSpeedEnable);
        return isPageSpeedEnable;
    }

    public static String getNetConfig(){
        IToggle speedMonitor = Apollo.getToggleWithFallback("app_speed_monitor",false);
        String netConfig = "";
        if(speedMonitor.isAllow()){
            // A missing key and a disallowed toggle both yield an empty string.
            netConfig =  speedMonitor.getConfig().getString("page_config","");
        }
        Logger.getLogger().info("runtime-page ","apollo netConfig  " + netConfig);
        return netConfig;
    }
}
