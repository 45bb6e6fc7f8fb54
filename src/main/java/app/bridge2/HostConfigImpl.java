/*
 * Answers HostConfig queries with fixed host names, path prefixes and URLs derived from them. Each
 * full URL is built by appending a path to a host through the getters and is then passed through
 * NetRequestManager.normalizeUrl, which resolveUrl also applies to arbitrary strings. Many of the
 * optional host getters, and getSceneUrl, return null, so callers of those getters must handle
 * null. The class holds only constants and no mutable state.
 */
package app.bridge2;

import androidx.annotation.NonNull;

import annotations.Registration;

import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.foundation.net.NetRequestManager;

@Registration(HostConfig.class)
public class HostConfigImpl implements HostConfig {

    private final static String EMPTY_URL = "";

    private final static String BLANK_HOST = "";

    /**
     * Passport and epassport share one host value, so getLoginUrl and getEpassportLoginUrl
     * normalize the same string.
     */
    private final static String PASSPORT_HOST = "epassport.driverapp.example";

    private final static String EPASSPORT_HOST = "epassport.driverapp.example";

    private final static String GUARD_HOST = "guard.driverapp.example";

    private final static String OTHER_PATH = "/biz-api/v2/other/";

    private final static String API_HOST = "api.driverapp.example";

    /**
     * Public, together with DPUSH_PORT, so other code can read the push host and port without an
     * instance.
     */
    public static final String DPUSH_HOST = "dpush.driverapp.example";

    private final static String HD_HOST = "hd.driverapp.example";

    private final static String HERMES_PATH = "/biz-api/v1/hermes/";

    private final static String HERMES_V2_PATH = "/biz-api/v2/hermes/";

    private final static String DRIVER_API_PATH = "/biz-api/v2/driver/";

    private final static String DRIVER_API_PATH_V1 = "/biz-api/v1/driver/";

    private final static String SOTER_PATH = "/gulfstream/soter/v1";

    private static final String LOGIN_PATH = "/passport/login/";

    private final static String MSG_GATE_HOST = "msggate.driverapp.example";

    private final static String OMGUP_HOST = "omgup.driverapp.example";

    private final static String PAY_HOST = "pay.driverapp.example";

    private final static String APM_HOST = "apm.driverapp.example";

    /**
     * The only constant stored with a scheme and a full page path; getCallAlarmUrl normalizes it
     * without appending anything.
     */
    private static final String CALL_ALARM_URL = "https://sfe-page.driverapp.example/call-alarm/index.html";

    public final static int DPUSH_PORT = 25641;

    @Override
    public String getEmptyUrl() {
        return EMPTY_URL;
    }

    @Override
    public String getBlankHost() {
        return BLANK_HOST;
    }

    @Override
    public String getLoginUrl() {
        // Built through the overridable getters, so a subclass that changes getPassportHost or
        // getLoginPath changes this URL too; before normalizing, the string is
        // epassport.driverapp.example/passport/login/.
        return NetRequestManager.normalizeUrl(getPassportHost() + getLoginPath());
    }

    @Override
    public String getLoginPath() {
        return LOGIN_PATH;
    }

    @Override
    public String getLoginPathAlias() {
        // Alias of getLoginPath, so it follows any override of that method.
        return getLoginPath();
    }

    @Override
    public String getEpassportLoginUrl() {
        return NetRequestManager.normalizeUrl(getEpassportHost() + getLoginPathAlias());
    }

    @Override
    public String getSceneUrl(@NonNull String scene) {

        // Returns null for every scene, whatever the argument.
        return null;
    }

    /**
     * This and the following host getters up to getHostFor all return null, so callers need their
     * own fallback.
     */
    @Override
    public String getCdnHost() {
        return null;
    }

    @Override
    public String getLogHost() {
        return null;
    }

    @Override
    public String getTraceHost() {
        return null;
    }

    @Override
    public String getUploadHost() {
        return null;
    }

    @Override
    public String getStaticHost() {
        return null;
    }

    @Override
    public String getMapHost() {
        return null;
    }

    @Override
    public String getWebHost() {
        return null;
    }

    @Override
    public String getImHost() {
        return null;
    }

    @Override
    public String getReportHost() {
        return null;
    }

    @Override
    public String getConfigHost() {
        return null;
    }

    @Override
    public String getHostFor(String key) {
        return null;
    }

    @Override
    public String getCallAlarmUrl() {
        return NetRequestManager.normalizeUrl(CALL_ALARM_URL);
    }

    @Override
    public String getPassportHost() {
        return PASSPORT_HOST;
    }

    @Override
    public String getEpassportHost() {
        return EPASSPORT_HOST;
    }

    @Override
    public String getMsgGateHost() {
        return MSG_GATE_HOST;
    }

    @Override
    public String getOtherPath() {
        return OTHER_PATH;
    }

    @Override
    public String getOtherUrl() {
        // For example, api.driverapp.example plus /biz-api/v2/other/ gives
        // api.driverapp.example/biz-api/v2/other/ before normalizeUrl.
        return NetRequestManager.normalizeUrl(getApiHost() + getOtherPath());
    }

    @Override
    public String getApiHost() {
        return API_HOST;
    }

    @Override
    public String getApiHostAlias() {
        // Reads API_HOST directly rather than calling getApiHost, so overriding getApiHost changes
        // the derived URLs but not this alias.
        return API_HOST;
    }

    @Override
    public String getDpushHost() {
        return DPUSH_HOST;
    }

    @Override
    public String getHdHost() {
        return HD_HOST;
    }

    @Override
    public String getHdDataUrl() {
        // The path is written inline, not as a constant; before normalizing, the string is
        // hd.driverapp.example/d? and ends with a question mark.
        return NetRequestManager.normalizeUrl(getHdHost() + "/d?");
    }

    @Override
    public String getHermesPath() {
        return HERMES_PATH;
    }

    @Override
    public String getHermesUrl() {
        // Hermes v1 and v2 differ only in the version segment of the path, and both sit on the API
        // host.
        return NetRequestManager.normalizeUrl(getApiHost() + getHermesPath());
    }

    @Override
    public String getHermesV2Path() {
        return HERMES_V2_PATH;
    }

    @Override
    public String getHermesV2Url() {
        return NetRequestManager.normalizeUrl(getApiHost() + getHermesV2Path());
    }

    @Override
    public String getDriverApiPath() {
        return DRIVER_API_PATH;
    }

    @Override
    public String getDriverApiUrl() {
        return NetRequestManager.normalizeUrl(getApiHost() + getDriverApiPath());
    }

    @Override
    public String getDriverV1Path() {
        return DRIVER_API_PATH_V1;
    }

    @Override
    public String getDriverV1Url() {
        // The v1 and v2 driver URLs share the API host and differ only in the version segment of
        // the path.
        return NetRequestManager.normalizeUrl(getApiHost() + getDriverV1Path());
    }

    @Override
    public String getOmgupHost() {
        return OMGUP_HOST;
    }

    @Override
    public String getPayHost() {
        return PAY_HOST;
    }

    @Override
    public String getApmHost() {
        return APM_HOST;
    }

    @Override
    public int getDpushPort() {
        return DPUSH_PORT;
    }

    @Override
    public String getSoterPath() {
        return SOTER_PATH;
    }

    @Override
    public String getSoterUrl() {
        // Unlike the other paths, the soter path has no trailing slash, so the result is
        // api.driverapp.example/gulfstream/soter/v1 before normalizing.
        return NetRequestManager.normalizeUrl(getApiHost() + getSoterPath());
    }

    @Override
    public String getGuardHost() {
        return GUARD_HOST;
    }

    @Override
    public String getShareTripsUrl() {
        // The only URL built on the guard host; its path is written inline.
        return NetRequestManager.normalizeUrl(getGuardHost() + "/webapp/sharetrips/");
    }

    @Override
    public String resolveUrl(@NonNull String url) {
        // Applies the same normalization as the built-in URLs to a string the caller supplies.
        return NetRequestManager.normalizeUrl(url);
    }
}
