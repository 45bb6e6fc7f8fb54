/*
 * Base class for one login provider: subclasses implement login and result handling and report
 * back through handleSuccess or handleFailure. Both methods log through ThirdPartyLoginManager and
 * hand the result to the listener field. The listener is cleared after the first result, so one
 * stored listener gets at most one callback and later results are only logged.
 */
package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;

public abstract class AbsThirdPartyLoginBase {
    public ThirdPartyLoginListener listener = null;
    public String name;
    public String providerName;
    public int loginType;

    public abstract void login(Activity activity, ThirdPartyLoginListener thirdPartyLoginListener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract String getProviderId();

    public abstract String getDisplayName();

    /**
     * Defaults to true; ThirdPartyLoginManager's lookups, hasAvailableLogin and refreshLoginList
     * skip providers that override this to return false.
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * Only name is set here; providerName stays null and loginType stays 0 until setLoginType is
     * called.
     */
    public AbsThirdPartyLoginBase(String name2) {
        this.name = name2;
    }

    public void handleSuccess(String loginId, String key) {
        log(getProviderId() + "获取成功");
        ThirdPartyLoginListener thirdPartyLoginListener = this.listener;
        if (thirdPartyLoginListener != null) {
            thirdPartyLoginListener.onSuccess(loginId, key);
            this.listener = null;
        }
    }

    public void handleFailure(Exception exception) {
        StringBuilder sb = new StringBuilder();
        sb.append(getProviderId());
        sb.append("获取失败");
        sb.append(exception == null ? "" : exception.toString());
        log(sb.toString());
        ThirdPartyLoginListener thirdPartyLoginListener = this.listener;
        if (thirdPartyLoginListener != null) {
            thirdPartyLoginListener.onFailure(exception);
            this.listener = null;
        }
    }

    public boolean isOneKeyLogin() {
        return false;
    }

    public void setLoginType(int loginType2) {
        this.loginType = loginType2;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public void log(String msg) {
        ThirdPartyLoginManager.log(msg);
    }
}
