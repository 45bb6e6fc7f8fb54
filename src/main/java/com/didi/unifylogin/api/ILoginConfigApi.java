/*
 * Declares the setters a host app uses to configure the login module. They cover on/off switches
 * for each login method and screen, login server URLs, the list of legal agreements, tracking
 * parameters, delegates for the page activity and permissions, app id, country settings and theme.
 * Law is the value type carried in the agreement list, and create() is its checked factory.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.List;
import java.util.Map;

public interface ILoginConfigApi {
    /**
     * 协议条目：名称、颜色与跳转url
     */
    class Law {
        /**
         * Label shown for the agreement; create() refuses a null or empty name.
         */
        @NonNull
        public String name;
        /**
         * ARGB color int used to draw this agreement's text.
         */
        @ColorInt
        public int color;
        /**
         * Page opened for the agreement; create() refuses a null or empty url.
         */
        @NonNull
        public String url;

        /**
         * No checks happen here, so direct callers must supply a non-empty name and url themselves
         * to keep the NonNull promise.
         */
        public Law(@NonNull String name, @ColorInt int color, @NonNull String url) {
            this.name = name;
            this.color = color;
            this.url = url;
        }

        @Nullable
        public static Law create(String name, @ColorInt int color, String url) {
            // Returns null instead of throwing when name or url is null or empty, because
            // TextUtils.isEmpty covers both. For example, create("Terms", color, "") gives null,
            // so callers must skip null results before building a list for setLawList.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                return null;
            }
            return new Law(name, color, url);
        }

        @NonNull
        public String getUrl() {
            return url;
        }

        @NonNull
        public String getName() {
            return name;
        }

        @ColorInt
        public int getColor() {
            return color;
        }
    }

    /**
     * 验证码登录开关
     * @param enabled
     */
    void setLoginCodeEnabled(boolean enabled);

    /**
     * 邮箱登录开关
     * @param enabled
     */
    void setEmailLoginEnabled(boolean enabled);

    /**
     * true:隐私检測
     * @param enabled
     */
    void setPrivacyEnabled(boolean enabled);

    /**
     * true:开启短信自动填充
     * @param enabled
     */
    void setAutoFillEnabled(boolean enabled);

    /**
     * true:显示小白引导
     * */
    void setGuideEnabled(boolean enabled);

    /**
     * true:显示一键登录登录
     * */
    void setOneLoginEnabled(boolean enabled);

    /**
     * true:显示三方登录
     */
    void setThirdPartyLoginEnabled(boolean enabled);

    /**
     * true:显示密码登录
     * */
    void setPasswordLoginEnabled(boolean enabled);

    /**
     * 注销入口开关
     * @param enabled
     */
    void setCancelAccEnabled(boolean enabled);

    /**
     * 主动登出
     * @param enabled
     */
    void setLoginOutEnabled(boolean enabled);

    /**
     * 是否开启短信登陆入口
     * @param enabled
     */
    void setSmsLoginEnabled(boolean enabled);

    /**
     * 是否开启手机号登陆入口
     * @param enabled
     */
    void setPhoneLoginEnabled(boolean enabled);

    /**
     * loading开关
     * @param enabled
     */
    void setLoadingEnabled(boolean enabled);

    /**
     * 登录专用BaseURL设置
     */
    void setBaseUrl(String baseUrl);

    /**
     * 登录专用ApiURL设置
     */
    void setApiUrl(String apiUrl);

    /**
     * 协议h5页面的url
     * @param h5Url
     */
    void setH5Url(String h5Url);

    /**
     * 设置协议列表
     */
    void setLawList(List<Law> lawList);

    /**
     * 单独改变某个协议的颜色
     * @param text
     * @param color
     */
    void setLawTextColor(String text, @ColorInt int color);
    /**
     * 用于登录过程数据上报
     *
     * @param omegaParams
     */
    void setOmegaParams(Map<String, Object> omegaParams);

    /**
     * 设置登录页面Activity的代理
     *
     * @param delegate
     */
    void setBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate);

    /**
     * 登录页面设置动态权限
     * @param listener
     */
    void setGuidePermissionsListener(LoginListeners.GuidePermissionsDelegate listener);

    /**
     * 设置登录的AppId
     */
    void setLoginAppId(String loginAppId);

    void setLoginMode(int mode);

    /**
     * The method name's spelling is part of the contract; implementations override it exactly as
     * written.
     */
    void setSuportedCountries(List<String> countries);

    void setDefaultCountryCode( String countryCode);

    /**
     * Takes a numeric style preset instead of a theme resource; setLoginStyleRes takes the theme
     * resource itself.
     */
    @Deprecated
    void setLoginStyle(int style);

    /**
     * Theme resource id applied to the login pages.
     */
    void setLoginStyleRes(int themeRes);

}
