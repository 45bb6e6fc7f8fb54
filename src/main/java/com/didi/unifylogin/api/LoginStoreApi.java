/*
 * Exposes the login state held by the LoginStore singleton and the country data of CountryManager
 * through ILoginStoreApi, mostly by passing calls straight through. Login checks are worked out
 * here rather than stored. A user counts as logged in only when a non-empty token and a positive
 * uid are both present. Getters such as getPhone return null until that holds. Per-business checks
 * build on that general check, using the business entries kept in LoginStore.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

import annotations.Registration;

@Registration(ILoginStoreApi.class)
public class LoginStoreApi implements ILoginStoreApi {
    @Override
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    @Override
    public String getSessionId() {
        return LoginStore.getInstance().getSessionId();
    }

    /**
     * 获取业务的状态
     */
    @Override
    public int getBizStatus(String bizId) {
        return LoginStore.getInstance().getBizStatus(bizId);
    }

    @Override
    public String getUserName() {
        if (isLogin()) {
            return CountryManager.getInstance().getCountryCode();
        } else {
            return null;
        }
    }

    @Override
    public String getUid() {
        // Unlike getPhone, this is not gated on isLogin, so a logged-out caller still gets the
        // stored uid as text.
        return String.valueOf(LoginStore.getInstance().getUid());
    }

    @Override
    public long getLoginTimestamp() {
        return LoginStore.getInstance().getLoginTimestamp();
    }

    @Override
    public void setToken(String token) {
        LoginStore.getInstance().setToken(token);
    }

    @Override
    public String getPhone() {
        if (isLogin()) {
            return LoginStore.getInstance().getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean isPhoneUser() {
        return LoginStore.getInstance().getUserType() == 1;
    }

    @Override
    public String getEmail() {
        if (isLogin()) {
            return CountryManager.getInstance().getCountryIsoCode();
        } else {
            return null;
        }
    }

    @Override
    public String getDisplayName() {
        if (isLogin()) {
            return getUserName() + getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean isAuthenticated() {
        return LoginStore.getInstance().isAuthenticated();
    }

    @Override
    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    @Override
    public String getAccessKey() {
        return LoginStore.getInstance().getAccessKey();
    }

    /**
     * @param bizId business id; -1 only checks the general login state
     */
    @Override
    public boolean isBizLogin(int bizId) {
        // The general login check runs first, so even bizId -1 yields false when the token is
        // empty or the uid is 0.
        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())
                || LoginStore.getInstance().getUid() <= 0) {
            LoginLog.write("isBizLogin:" + bizId + ",no login");
            return false;
        }
        if (bizId == -1) {
            LoginLog.write("isBizLogin:" + bizId + "login");
            return true;
        }
        // Example: with a token and uid 42 set, bizId 3 with no entry returns true, while an entry
        // whose isLogin is false returns false.
        AllBizStatusData.BizInfo bizInfo = LoginStore.getInstance().getBizInfo(bizId);
        if (bizInfo!=null){
            LoginLog.write("isBizLogin bizId:" + bizInfo.getBizId() + ",bizInfo:" + bizInfo.getInfo());
        }else{
            LoginLog.write("isBizLogin bizId:" + bizId + ",bizInfo is null");
        }
        // A business without an entry counts as logged in
        return bizInfo == null ? true : bizInfo.isLogin();
    }

    @Override
    public boolean isLogin() {
        // isBizLogin repeats these two conditions inline, so a change to one must be made to the
        // other too.
        return !TextUtils.isEmpty(LoginStore.getInstance().getToken())
                && LoginStore.getInstance().getUid() > 0;
    }

    /**
     * 保存登录信息
     */
    @Override
    public void saveLoginInfo(String phone, String token, long uid, int maintSwitch) {
        LoginStore.getInstance().saveLoginInfo(phone,token,uid,maintSwitch);
    }

    @Override
    public String getCountryCode() {
        return CountryManager.getInstance().getCountryCode();
    }

    @Override
    public void setPhone(String phone) {
        LoginStore.getInstance().setPhone(phone);
    }

    @Override
    public boolean isLoggedIn() {
        return isLogin();
    }

    @Override
    public boolean isTokenValid() {
        // Weaker than isLogin: only the token is checked, so this can be true while the uid is
        // still 0.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public boolean isBizAuthorized(int bizId) {
        return isBizLogin(bizId);
    }
}
