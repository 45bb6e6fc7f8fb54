package com.didi.unifylogin.api;

/**
 * Read and write access to the stored login session.
 */
public interface ILoginStoreApi {

    /**
     * 获取当前的手机号码
     * @return
     */
    String getPhone();

    /**
     * 获取当前角色
     * @return
     */
    int getRole();

    /**
     * 获取Token
     * @return
     */
    String getToken();

    /**
     * 获取UID
     * @return
     */
    String getUid();

    /**
     * 登录相关的时间戳
     * @return
     */
    long getLoginTimestamp();

    /**
     * 获取邮箱
     * @return
     */
    String getEmail();

    /**
     * 获取当前的国家码
     * @return
     */
    String getCountryCode();

    /**
     *  保存登录信息
     * @param uid uid，必选
     * @param token token,必选
     */
    void saveLoginInfo(String uid, String token, long loginTimestamp, int role);

    /**
     * 获取当前的用户名信息
     * @return
     */
    String getUserName();
    /**
     * 存储当前的手机号码
     * @param phone
     */
    void setPhone(String phone);

    /**
     * 是否已经登录
     * @return
     */
    boolean isLoggedIn();

    /**
     * 获得当前的accessKey
     * @return
     */
    String getAccessKey();

    /**
     * 获取当前授权scope
     * @param scope
     * @return
     */
    int getBizStatus(String scope);
    /**
     * 是否已登录
     * @return
     */
    boolean isLogin();

    /**
     * 获取sessionId
     * @return
     */
    String getSessionId();

    /**
     * 是否已获取到有效token
     * @return
     */
    boolean isTokenValid();

    /**
     *  业务方是否已授权
     *
     * @param bizId
     * @return
     */
    boolean isBizAuthorized(int bizId);

    void setToken(String token);

    /**
     * 是否为手机号用户
     */
    boolean isPhoneUser();

    /**
     * 展示用的名称：国家码加手机号
     */
    String getDisplayName();

    /**
     * 是否已有token与uid
     */
    boolean isAuthenticated();

    /**
     * 业务方是否已登录；-1只看通用登录状态
     */
    boolean isBizLogin(int bizId);
}
