/*
 * Carries out the configuration setters by passing each value to a static holder. Switches, law
 * list, country, app id and theme go to LoginPreferredConfig; server URLs go to LoginNetConstants;
 * delegates go to ListenerManager; tracking parameters go to LoginOmegaUtil. The class has no
 * instance fields, so all configuration lives in those holders. Only the country code and tracking
 * setters filter their input, and setLoginStyle turns a numeric preset into a theme resource.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringUtils2;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginOmegaUtil;

import java.util.List;
import java.util.Map;

import annotations.Registration;

@Registration(ILoginConfigApi.class)
public class LoginConfigApi implements ILoginConfigApi {

    /**
     * Preset numbers understood by setLoginStyle; each one maps to one theme in the module's
     * R.style.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ORANGE = 1;
    public static final int STYLE_GRADUAL_ORANGE = 2;
    public static final int STYLE_D_ONEKEY = 3;
    public static final int STYLE_P_ONEKEY = 4;

    /**
     * Static and not part of ILoginConfigApi, so it is called on this class directly, not through
     * the interface.
     */
    public static void setTextAdapter(LoginTextAdapter textAdapter) {
        LoginPreferredConfig.setTextAdapter(textAdapter);
    }

    @Override
    public void setSuportedCountries(List<String> countries) {
        LoginPreferredConfig.setSupportedCountries(countries);
    }

    @Override
    public void setOneLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setOneLoginEnabled(enabled);
    }

    @Override
    public void setThirdPartyLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setThirdPartyLoginEnabled(enabled);
    }

    @Override
    public void setSmsLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setSmsLoginEnabled(enabled);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // URL settings go to LoginNetConstants rather than LoginPreferredConfig, so they take
        // effect wherever that class supplies addresses.
        LoginNetConstants.setBaseUrl(baseUrl);
    }

    @Override
    public void setPhoneLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setPhoneLoginEnabled(enabled);
    }

    @Override
    public void setH5Url(String h5Url) {
        LoginNetConstants.setH5Url(h5Url);
    }

    @Override
    public void setGuidePermissionsListener(LoginListeners.GuidePermissionsDelegate listener) {
        // Delegates are kept by ListenerManager, the same place the action API registers page
        // listeners.
        ListenerManager.setGuidePermissionsDelegate(listener);
    }


    @Override
    public void setPrivacyEnabled(boolean enabled) {
        LoginPreferredConfig.setPrivacyEnabled(enabled);
    }

    @Override
    public void setDefaultCountryCode(String defaultCountryCode) {
        // A code that StringUtils2 reports as empty is dropped, so the default set earlier stays
        // in place.
        if (!StringUtils2.isEmpty(defaultCountryCode)) {
            LoginPreferredConfig.setDefaultCountryCode(defaultCountryCode);
        }
    }

    /**
     * 邮箱登录开关
     *
     * @param enabled
     */
    @Override
    public void setEmailLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setEmailLoginEnabled(enabled);
    }

    @Override
    public void setOmegaParams(Map<String, Object> omegaParams) {
        // A null map is ignored and nothing is forwarded, so the helper is left as it was.
        if (omegaParams != null) {
            LoginOmegaUtil.setOmegaParams(omegaParams);
        }
    }

    @Override
    public void setPasswordLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setPasswordLoginEnabled(enabled);
    }

    @Override
    public void setCancelAccEnabled(boolean enabled) {
        LoginPreferredConfig.setCancelAccEnabled(enabled);
    }

    @Override
    public void setLoginOutEnabled(boolean enabled) {
        LoginPreferredConfig.setLoginOutEnabled(enabled);
    }

    @Override
    public void setApiUrl(String apiUrl) {
        LoginNetConstants.setApiUrl(apiUrl);
    }

    @Override
    public void setLawList(List<Law> lawList) {
        // The list is passed on as given, with no filtering; any null entries from Law.create must
        // be removed by the caller.
        LoginPreferredConfig.setLawList(lawList);
    }

    /**
     * 设置短信自动填充
     *
     * @param enabled
     */
    @Override
    public void setAutoFillEnabled(boolean enabled) {
        LoginPreferredConfig.setAutoFillEnabled(enabled);
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
        LoginPreferredConfig.setLoadingEnabled(enabled);
    }

    @Override
    public void setLoginCodeEnabled(boolean enabled) {
        LoginPreferredConfig.setLoginCodeEnabled(enabled);
    }

    @Override
    public void setLoginStyleRes(int themeRes) {
        // Sets the theme resource directly; setLoginStyle routes its presets through here.
        LoginPreferredConfig.setLoginStyleRes(themeRes);
    }

    @Override
    public void setLoginMode(int mode) {
        LoginPreferredConfig.setLoginMode(mode);
    }


    @Override
    public void setLoginStyle(int style) {
        // Negative presets are ignored; for example, -1 leaves the current theme unchanged.
        if (style <= -1) {
            return;
        }
        // Values 1 to 4 each choose their own theme. A value of 0, or any number from 5 up,
        // reaches the default label, which falls through into the STYLE_DEFAULT case; for example,
        // 7 gives OneLoginStyle.
        switch (style) {
            case STYLE_ORANGE: {
                setLoginStyleRes(R.style.LoginStyleOrange);
                break;
            }
            case STYLE_GRADUAL_ORANGE: {
                setLoginStyleRes(R.style.LoginStyleGeradualOrange);
                break;
            }
            case STYLE_D_ONEKEY: {
                setLoginStyleRes(R.style.DOneKeyLoginStyle);
                break;
            }
            case STYLE_P_ONEKEY: {
                setLoginStyleRes(R.style.POneKeyLoginStyle);
                break;
            }
            default:
            case STYLE_DEFAULT: {
                setLoginStyleRes(R.style.OneLoginStyle);
                break;
            }
        }
    }


    @Override
    public void setGuideEnabled(boolean enabled) {
        LoginPreferredConfig.setGuideEnabled(enabled);
    }

    @Override
    public void setLoginAppId(String loginAppId) {
        LoginPreferredConfig.setLoginAppId(loginAppId);
    }

    @Override
    public void setLawTextColor(String text, int color) {
        LoginPreferredConfig.setLawTextColor(text, color);
    }

    @Override
    public void setBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate baseActivityDelegate) {
        // The activity delegate is stored in ListenerManager, like the permissions delegate above.
        ListenerManager.setLoginBaseActivityDelegate(baseActivityDelegate);
    }

}
