// Stand-in for the sign-in SDK's store: a plain in-memory record of the session (token, uid, phone, roles, business states); nothing is signed in until the app saves login info.
package com.didi.unifylogin.store;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginStore {
    private static final LoginStore INSTANCE = new LoginStore();

    private volatile String token;
    private volatile String phone;
    private volatile long uid;
    private volatile int maintSwitch;
    private volatile String sessionId;
    private volatile int role;
    private volatile int userType;
    private volatile String accessKey;
    private volatile int bizId;
    private volatile String loginInfo;
    private volatile String accountName;
    private volatile long loginTimestamp;
    private volatile int loginType;
    private final Map<Integer, AllBizStatusData.BizInfo> bizInfos = new ConcurrentHashMap<>();

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    public void saveLoginInfo(String phone, String token, long uid, int maintSwitch) {
        this.phone = phone;
        this.token = token;
        this.uid = uid;
        this.maintSwitch = maintSwitch;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getLoginTimestamp() {
        return loginTimestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getRole() {
        return role;
    }

    public int getUserType() {
        return userType;
    }

    public String getAccessKey() {
        return accessKey;
    }

    /** Signed in with a token and a uid. */
    public boolean isAuthenticated() {
        return token != null && !token.isEmpty() && uid > 0;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public AllBizStatusData.BizInfo getBizInfo(int bizId) {
        return bizInfos.get(bizId);
    }

    /** 1 signed in to that business line, 0 not (or unknown). */
    public int getBizStatus(String bizId) {
        try {
            AllBizStatusData.BizInfo info = bizInfos.get(Integer.parseInt(bizId));
            return info != null && info.isLogin() ? 1 : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setLoginInfo(String info) {
        loginInfo = info;
    }

    public void setAccountName(String name) {
        accountName = name;
    }

    public void setLoginTimestamp(long timestamp) {
        loginTimestamp = timestamp;
    }

    public void setLoginType(int type) {
        loginType = type;
    }

    /** Forgets the session. */
    public void clearLoginInfo() {
        token = null;
        phone = null;
        uid = 0;
        sessionId = null;
        accessKey = null;
        loginInfo = null;
        accountName = null;
        loginTimestamp = 0;
        bizInfos.clear();
    }
}
