/*
 * Keeps IM-related settings in the "imconfig" preferences file through the PreferenceStore
 * helpers, so each setter saves on its own. Construction registers the object with the account
 * manager for login-state and session events. A logout runs resetCache(true), which empties the
 * second index menu entry and then the per-user values. A cleared session runs resetCache(false),
 * which only empties that menu entry.
 */
package config;

import com.didi.sdk.business.api.AccountListeners;
import com.didi.sdk.business.api.AccountManager;
import com.peltelin.driver.util.DateUtils;
import com.peltelin.driver.util.TextUtil;

public final class ImConfig extends PreferenceStore implements AccountListeners.LoginStateListener, AccountListeners.SessionListener {

    private static final String IS_NAV_ON = "is_nav_on";
    private static final String DNS_PUSH_IP = "DNSPushIp";
    private static final String DNS_PUSH_IP_TIME = "DNSPushTime";
    private static final String DAY_INFO_KEY = "day_info";
    public static final String HAVE_NEW_VERSION_KEY = "have_new_version";
    private static final String DAY_INFO_TIME_KEY = "dayinfo_time";
    private static final String OID_GOT_FROM_PUSH = "oid_got_from_push";
    private static final String INT_KEY_SIGN_FLAG = "sign_flag";
    private static final String INDEX_MENU_INFO = "index_menu_info";
    private static final String INDEX_MENU_INFO2 = "index_menu_info2";
    public static ImConfig instance;

    /**
     * The superclass constructor has already opened the preferences file before these listeners
     * are added, so callbacks can write at once. Every object built here registers its own
     * listeners.
     */
    public ImConfig() {
        AccountManager.getInstance().addLoginStateListener(this);
        AccountManager.getInstance().addSessionListener(this);
    }

    /**
     * Synchronized so that two threads making the first call cannot each build and register an
     * object.
     */
    public static synchronized ImConfig getInstance() {
        if (instance == null) {
            instance = new ImConfig();
        }
        return instance;
    }

    public void setNavOn(boolean isStart) {
        putBoolean(IS_NAV_ON, isStart);
    }

    public void setDayInfo(String dayInfo) {
        putString(DAY_INFO_KEY, dayInfo);
    }

    public void setIndexMenuInfo2(String str) {
        putString(INDEX_MENU_INFO2, str);
    }

    /**
     * Reads 1 when the key was never written; clearUserData writes 1 back rather than removing the
     * key.
     */
    public int getLogEnable() {
        return getInt("log_enable", 1);
    }

    public void setSignFlag(boolean signFlag) {
        putBoolean(INT_KEY_SIGN_FLAG, signFlag);
    }

    /**
     * Null strings make putString remove the day-info and DNS keys, and setDnsPushIp(null) also
     * stores a time of 0; the other keys get explicit defaults, each saved by its own put.
     */
    public void clearUserData() {
        setDayInfo(null);
        setDayInfoTime(0L);
        setSignFlag(false);
        setDnsPushIp(null);
        setLogEnable(1);
        setNavOn(false);
    }

    public String getOidGotFromPush() {
        return getString(OID_GOT_FROM_PUSH, "");
    }

    public void setDayInfoTime(long dayInfoTime) {
        putLong(DAY_INFO_TIME_KEY, dayInfoTime);
    }

    public void setLogEnable(int i) {
        putInt("log_enable", i);
    }

    public String getIndexMenuInfo() {
        return getString(INDEX_MENU_INFO, null);
    }

    // Appends the order id to the stored "|"-separated list
    public void addOidGotFromPush(String orderId) {
        // A missing key reads as "", so the first id is stored bare; stored "a" plus "b" gives
        // "a|b".
        String split = getOidGotFromPush();
        if (TextUtil.isEmpty(split)) {
            putString(OID_GOT_FROM_PUSH, orderId);
            return;
        }
        putString(OID_GOT_FROM_PUSH, split + "|" + orderId);
    }

    @Override
    public void onSessionCleared() {
        resetCache(false);
    }

    @Override
    public String getPrefsName() {
        return "imconfig";
    }

    public void resetCache(boolean isLogout) {
        setIndexMenuInfo2("");
        if (isLogout) {
            clearUserData();
        }
    }

    public void setDnsPushIp(String str) {
        putString(DNS_PUSH_IP, str);
        // An IP gets the current time and a null or empty one gets 0.
        if (TextUtil.isEmpty(str)) {
            putLong(DNS_PUSH_IP_TIME, 0L);
        } else {
            putLong(DNS_PUSH_IP_TIME, DateUtils.getCurrentTime());
        }
    }

    public void setIndexMenuInfo(String str) {
        putString(INDEX_MENU_INFO, str);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Only a change to logged-out acts; a login leaves stored values alone.
        if (!isLogin) {
            resetCache(true);
        }
    }
}
