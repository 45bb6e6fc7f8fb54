/*
 * Supplies the upgrade module's UpgradeConfig by reading each value from app-wide singleton
 * services (login, config center, app context, app info, language, top activity) on every call,
 * with nothing cached. getAppId, getNotifyTitle and getDeviceId all go through getContext to
 * resolve string resources. The class is open, so a subclass can override single values.
 */
package sg

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppContextApi
import com.didi.sdk.business.api.AppInfoApi
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.LanguageApi
import com.didi.sdk.business.api.LoginInfoApi
import com.didi.sdk.business.api.TopActivityApi
import com.didi.sdk.business.upgrade.api.R

open class SimpleUpgradeConfigAdapter : UpgradeConfig {
    override fun getBusinessId(): Int {
        // A null id or any Throwable from the lookup or the conversion yields 0 instead of
        // propagating.
        return try {
            LoginInfoApi.getInstance().businessId?.toInt() ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    override fun getCityId(): String? = ConfigCenter2.getInstance().getCityId()
    /**
     * Prefers the current activity and falls back to the application context; if both are null,
     * the !! throws NullPointerException.
     */
    override fun getContext(): Context = (AppContextApi.getInstance().getCurrentActivity() ?: AppContextApi.getInstance().getAppContext())!!
    override fun getLanguage(): String? = LanguageApi.getInstance().getLanguage()
    /**
     * A missing coordinate gives 0.0 here and in getLongitude, which callers cannot tell apart
     * from a real point at 0,0.
     */
    override fun getLatitude(): Double = ConfigCenter2.getInstance().getCoordinate()?.latitude ?: 0.0
    override fun getLongitude(): Double = ConfigCenter2.getInstance().getCoordinate()?.longitude ?: 0.0
    override fun getPhone(): String? = LoginInfoApi.getInstance().phone
    override fun getTicket(): String? = LoginInfoApi.getInstance().ticket
    override fun getUserId(): String? = LoginInfoApi.getInstance().getUserId()
    override fun getCurrentActivity(): Activity? = AppContextApi.getInstance().getCurrentActivity()
    override fun getAppId(): String = getContext().getResources().getString(R.string.hh_upgrade_notify_ticker)
    /**
     * The title resource serves as a format pattern, filled with the city name.
     */
    override fun getNotifyTitle(): String = String.format(getContext().getResources().getString(R.string.hh_upgrade_notify_title), AppInfoApi.getInstance().getCityName())
    override fun getActivity(): FragmentActivity? = TopActivityApi.getInstance().getActivity()
    override fun getApiHost(): String = API_HOST
    override fun getDeviceId(): String = getContext().getResources().getString(R.string.hh_upgrade_notify_text)
    override fun getVersionCode(): Int {
        return AppInfoApi.getInstance().getVersionCode()
    }

    /**
     * Always null, so no speech detector is offered.
     */
    override fun getSpeechDetector(): SpeechDetectorHandle? = null

    override fun isDebuggable(): Boolean {
        return AppInfoApi.getInstance().isDebuggable()
    }

    override fun getAddress(): String? {
        return AppInfoApi.getInstance().getAddress()
    }

    companion object ConfigConstants {
        internal const val API_HOST = "https://apm.example"
    }
}
