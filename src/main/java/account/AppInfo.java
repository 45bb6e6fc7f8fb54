/*
 * Hands out the shared UserInfo instance through one eagerly built singleton that holds no state
 * of its own.
 */
package account;

import com.didi.sdk.business.api.UserInfo;

/**
 * The signed-in driver's information for the voice assistant's common parameters.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return UserInfo.getInstance();
    }
}
