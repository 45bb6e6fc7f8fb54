/*
 * Holds which of two service hosts is in use and switches every host-dependent module together.
 * setDriverSourceType maps SourceTypeHxz to the alternate host and any other type to the default
 * host. onSourceTypeChanged then sets the flag and base URL, flips the setting, nav, remote and
 * URL switches, and writes the matching source type into RouteParams. The URL getters build from
 * the current base URL, so they follow the latest switch.
 */
package jalrira;

import com.didi.hawiinav.outer.navigation.NavUrlSwitch;
import com.didi.map.setting.sdk.SettingHostSwitch;
import com.didi.navi.outer.json.DriverRouteParamReq.DriverSourceType;

import app.nav.common.AppLogger;
import app.navi.core.RouteParams;
import navhost.NavHostSwitch;
import remote.RemoteHostSwitch;

public class SourceTypeManager {
    public static final String TAG = "BizSourceManager";

    public static final String DEFAULT_HOST = "https://map-api.contoso.example";
    public static final String ALTERNATE_HOST = "https://map-api.fabrikam.example";
    public static final String REPORT_STATUS_PATH = "/driver/reportstatus/";
    public static final String USER_LOCATION_PATH = "/navi/v1/userlocation/";

    /**
     * Created on first use by getInstance with double-checked locking.
     */
    public static SourceTypeManager instance;

    public boolean defaultSource;
    public String baseUrl;

    public static void setDriverSourceType(DriverSourceType sourceType) {
        AppLogger.logInfo(TAG, "setDriverSourceType, sourceType:" + sourceType);

        // Only SourceTypeHxz selects the alternate host; null or any other value takes the default
        // branch.
        if (sourceType == DriverSourceType.SourceTypeHxz) {
            getInstance().onSourceTypeChanged(false, "setDriverSourceType:" + sourceType);
        } else {
            getInstance().onSourceTypeChanged(true, "setDriverSourceType:" + sourceType);
        }
    }

    /**
     * Starts on the default host until a switch is made.
     */
    public SourceTypeManager() {
        defaultSource = true;
        baseUrl = DEFAULT_HOST;
    }

    public static SourceTypeManager getInstance() {
        if (instance == null) {
            synchronized (SourceTypeManager.class) {
                if (instance == null) {
                    instance = new SourceTypeManager();
                }
            }
        }
        return instance;
    }

    public boolean isDefaultSource() {
        return defaultSource;
    }

    public String getReportStatusUrl() {
        // With the default host this gives DEFAULT_HOST followed by "/driver/reportstatus/".
        return baseUrl + REPORT_STATUS_PATH;
    }

    public String getUserLocationUrl() {
        return baseUrl + USER_LOCATION_PATH;
    }

    /**
     * 切换各模块使用的服务域名
     */
    public final void onSourceTypeChanged(boolean useDefaultSource, String refer) {
        AppLogger.logInfo(TAG, "onSourceTypeChanged, isContoso:" + useDefaultSource + ", refer:" + refer);

        defaultSource = useDefaultSource;

        if (useDefaultSource) {
            baseUrl = DEFAULT_HOST;
            SettingHostSwitch.useDefaultHost();
            NavHostSwitch.useDefaultHost();
            RemoteHostSwitch.useDefaultHost();
            NavUrlSwitch.domainToggle(false);
            // On this branch RouteParams records SourceTypeHonghu, even when the caller passed
            // some other non-Hxz type.
            RouteParams.getInstance().setDriverSourceType(DriverSourceType.SourceTypeHonghu);
        } else {
            baseUrl = ALTERNATE_HOST;
            SettingHostSwitch.useAlternateHost();
            NavHostSwitch.useAlternateHost();
            RemoteHostSwitch.useAlternateHost();
            NavUrlSwitch.domainToggle(true);
            RouteParams.getInstance().setDriverSourceType(DriverSourceType.SourceTypeHxz);
        }
    }
}
