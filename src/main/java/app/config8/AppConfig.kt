/*
 * Supplies app-wide configuration strings, numbers and colours, reading most of them from
 * resources of the application that ApplicationHolder holds. Some values come first from login or
 * passport state: the wechat id, biz type, app id, app name, company id, and the logo and icon
 * URLs. Each of these falls back to a bundled resource, or to an empty string, when that state is
 * empty or zero. App name and company id also require the privacy permission to have been handled.
 * The ...Value methods parse string getters into ints, and several getters are plain aliases of
 * others. Nothing is cached, so every call reads current state and results can change after login
 * or after the privacy decision.
 */
package app.config8

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.ContextHolder
import com.didi.sdk.business.api.TimeSource
import com.didi.sdk.business.api.WechatAuth
import com.didi.sdk.foundation.passport.PassportInfo
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil
import kotlin.jvm.JvmStatic

object AppConfig {
    /**
     * isDriverPackage compares this package name with the running one. As a const val it is
     * inlined at each use site.
     */
    const val KF_APP_NAME = "com.huaxiaozhu.driver"

    /** The hash of the installed app's signing certificate, or "" when the system gives none. */
    @JvmStatic
    fun getAppSignature(): String {
        // The application is fetched once, so the same instance supplies both the context and the
        // package name for the signature lookup.
        val app = ApplicationHolder.getApplication()
        return com.peltelin.driver.util.SystemInfoHelper.getSignatureHash(app, app.packageName) ?: ""
    }

    /** The app's own name. */
    @JvmStatic
    fun getAppName(): String = ApplicationHolder.getApplication().getString(R.string.hh_app_name)

    @JvmStatic
    fun getPageJumpUriScheme(): String = ApplicationHolder.getApplication().getString(R.string.PAGE_JUMP_URI_SCHEME)

    @JvmStatic
    fun getPageJumpUriSchemeInternal(): String = ApplicationHolder.getApplication().getString(R.string.PAGE_JUMP_URI_SCHEME_INTERNAL)

    @JvmStatic
    fun getDefaultMarketChannel(): String = ApplicationHolder.getApplication().getString(R.string.DEFAULT_MARKET_CHANNEL)

    @JvmStatic
    fun isDebug(): Boolean = ApplicationHolder.getApplication().resources.getBoolean(R.bool.IS_DEBUG)


    // The user's own value is used only when logged in and non-empty; otherwise the bundled resource.
    @JvmStatic
    fun getWechatId(): String = if (WechatAuth.isLoggedIn()) {
        // TextUtils.isEmpty treats a null wechatId the same as "", so both cases return the
        // bundled WECHAT_ID.
        if (TextUtils.isEmpty(TimeSource.getInstance().getUserInfo().wechatId)) {
            ApplicationHolder.getApplication().getString(R.string.WECHAT_ID)
        } else {
            TimeSource.getInstance().getUserInfo().wechatId
        }
    } else ApplicationHolder.getApplication().getString(R.string.WECHAT_ID)

    // A zero or empty passport value falls back to the bundled resource.
    @JvmStatic
    fun getBizType(): String = if (PassportInfo.getInstance().bizType == 0 || TextUtils.isEmpty(PassportInfo.getInstance().bizType.toString())) {
        ApplicationHolder.getApplication().getString(R.string.BIZ_TYPE)
    } else {
        // For example, a biz type of 3 yields "3", which getBizTypeValue parses back to 3, while a
        // biz type of 0 yields the BIZ_TYPE resource instead.
        PassportInfo.getInstance().bizType.toString()
    }

    @JvmStatic
    fun getAppId2(): String = if (TextUtils.isEmpty(PassportInfo.getInstance().getAppId())) {
        ApplicationHolder.getApplication().getString(R.string.APP_ID)
    } else {
        PassportInfo.getInstance().getAppId()
    }

    // The passport value is read only after the privacy permission has been handled.
    @JvmStatic
    fun getAppName2(): String = if (PrivacyPermisSpUtil.getInstance().isPermissionHandled() && !TextUtils.isEmpty(PassportInfo.getInstance().getAppName())) {
        PassportInfo.getInstance().getAppName()
    } else {
        ApplicationHolder.getApplication().getString(R.string.hh_app_name)
    }

    @JvmStatic
    fun getCompanyId(): String = if (PrivacyPermisSpUtil.getInstance().isPermissionHandled() && !TextUtils.isEmpty(PassportInfo.getInstance().getCompanyId())) {
        PassportInfo.getInstance().getCompanyId()
    } else {
        ApplicationHolder.getApplication().getString(R.string.COMPANY_ID)
    }

    @JvmStatic
    fun getMsgGateAppType(): String = ApplicationHolder.getApplication().getString(R.string.MSG_GATE_APP_TYPE)


    @JvmStatic
    fun getFloatWindowLogo2x(): String = if (!TextUtils.isEmpty(PassportInfo.getInstance().getFloatWindowLogo2X())) {
        PassportInfo.getInstance().getFloatWindowLogo2X()
    } else {
        ""
    }

    @JvmStatic
    fun getNavBizType(): Int = ApplicationHolder.getApplication().resources.getInteger(R.integer.NAV_BIZ_TYPE)

    @JvmStatic
    fun getBuildDate(): String = ApplicationHolder.getApplication().getString(R.string.BUILD_DATE)

    /**
     * toInt throws NumberFormatException when the string is not a decimal Int, for example "12a"
     * or "". No fallback is applied here.
     */
    @JvmStatic
    fun getCompanyIdValue(): Int = getCompanyId().toInt()

    /**
     * Parses whatever getBizType chose, so a zero passport biz type parses the BIZ_TYPE resource
     * instead. The same NumberFormatException rule applies.
     */
    @JvmStatic
    fun getBizTypeValue(): Int = getBizType().toInt()

    @JvmStatic
    fun getAppIdValue(): Int = getAppId2().toInt()

    @JvmStatic
    fun getMsgGateAppTypeValue(): Int = getMsgGateAppType().toInt()


    /**
     * True only on an exact match of package names. The context comes from ContextHolder, not
     * ApplicationHolder.
     */
    @JvmStatic
    fun isDriverPackage() = TextUtil.equalsString(ContextHolder.getContext().packageName, KF_APP_NAME)

    @JvmStatic
    fun getAboutUsIcon2x(): String = if (!TextUtils.isEmpty(PassportInfo.getInstance().getAboutUsIcon2X())) {
        PassportInfo.getInstance().getAboutUsIcon2X()
    } else {
        ""
    }

    @JvmStatic
    fun getPrivacyPolicyProtocolUrl(): String = ApplicationHolder.getApplication().getString(R.string.PRIVACY_POLICY_PROTOCOL_URL)

    @JvmStatic
    fun getPrivacyProtocolUrl(): String = ApplicationHolder.getApplication().getString(R.string.PRIVACY_PROTOCOL_URL)

    @JvmStatic
    fun getCustomerServiceProtocolUrl(): String = ApplicationHolder.getApplication().getString(R.string.CUSTOMER_SERVICE_PROTOCOL_URL)

    @JvmStatic
    fun getAkeyLoginSecret(): String = ApplicationHolder.getApplication().getString(R.string.AKEY_LOGIN_SECRET)

    @JvmStatic
    fun getFirstColor(): String = ApplicationHolder.getApplication().getString(R.string.FIRST_COLOR)

    /**
     * Resolves the first_color colour resource to an int. This is separate from the FIRST_COLOR
     * string that getFirstColor returns, and nothing ties the two together.
     */
    @JvmStatic
    fun getFirstColorValue(): Int = ContextCompat.getColor(ApplicationHolder.getApplication(), R.color.first_color)

    @JvmStatic
    fun getBuildType(): String = ApplicationHolder.getApplication().getString(R.string.BUILD_TYPE)

    @JvmStatic
    fun getMainColor(): String = ApplicationHolder.getApplication().getString(R.string.MAIN_COLOR)

    @JvmStatic
    fun getMainColorValue(): Int = ContextCompat.getColor(ApplicationHolder.getApplication(), R.color.main_color)

    @JvmStatic
    fun getHhCmi(): String = ApplicationHolder.getApplication().getString(R.string.HH_CMI)

    @JvmStatic
    fun getFlavor(): String = ApplicationHolder.getApplication().getString(R.string.FLAVOR)

    @JvmStatic
    fun getLocAppKey(): String = ApplicationHolder.getApplication().getString(R.string.LOC_APP_KEY)

    @JvmStatic
    fun getLogRootDir(): String = ApplicationHolder.getApplication().getString(R.string.LOG_ROOT_DIR)

    @JvmStatic
    fun getExtraLogRootDir(): String = ApplicationHolder.getApplication().getString(R.string.EXTRA_LOG_ROOT_DIR)

    @JvmStatic
    fun getLocalChannelDir(): String = ApplicationHolder.getApplication().getString(R.string.LOCAL_CHANNEL_DIR)

    @JvmStatic
    fun getDriverPrivacyWebUrl(): String = ApplicationHolder.getApplication().getString(R.string.driver_privacy_web_url)

    /**
     * This and the following aliases return another getter's result, so they follow any change to
     * their target. getWxKey, for example, inherits the login-dependent rule of getWechatId.
     */
    @JvmStatic
    fun getCurrentPageScheme(): String = getPageJumpUriScheme()

    @JvmStatic
    fun getWxKey(): String = getWechatId()

    @JvmStatic
    fun getUserAgreementUrl(): String = getCustomerServiceProtocolUrl()

    @JvmStatic
    fun getSecretKey(): String = ApplicationHolder.getApplication().getString(R.string.SECRET_KEY)

    @JvmStatic
    fun getChannelId(): String = getDefaultMarketChannel()

    /**
     * Read straight from resources, with no passport override.
     */
    @JvmStatic
    fun getOrderGateUrl(): String = ApplicationHolder.getApplication().getString(R.string.ORDER_GATE_URL)
}
