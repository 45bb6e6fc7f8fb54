/*
 * Sets up the location service to upload the driver's city, taking the interval and retry count
 * from a remote config entry with defaults. init must be called once with the Application. It
 * builds a LocateConfig whose callback reports login and online state and returns one shared
 * provider object. The provider reads the config again each time the service calls it, so later
 * config changes are picked up.
 */
package driver.cityupdate

import com.didi.sdk.business.api.AccountManager
import android.app.Application
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.LocateConfig
import com.didi.sdk.business.api.LocateService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.foundation.protobuf.SourceType
import com.didi.sdk.tools.utils.Schedulers
import kotlin.jvm.JvmStatic

/**
 * 司机端上传实时城市的配置
 */
object CityUpdateConfig {

    /**
     * 上传实时城市的间隔, 默认间隔20分钟
     */
    private const val PARAM_TIME_INTERVAL = "time_interval"

    /**
     * 失败重试次数, 默认重试3次
     */
    private const val PARAM_RETRY_COUNT = "retry_count"

    private const val DRIVER_UPDATE_CITY_ID_CONFIG = "hh_driver_update_city_id_config"

    private const val DEFAULT_CITY_ID_UPDATE_INTERVAL = 20
    private const val DEFAULT_MAX_RETRY_COUNT = 3

    /**
     * One instance, returned by every getCityUpdateProvider call.
     */
    private val mCityUpdateProvider: LocateConfig.Callback.CityUpdateProvider = object : LocateConfig.Callback.CityUpdateProvider() {

        override fun getPath(): String {
            return "dGeoReverse/index"
        }

        override fun getToken(): String? {
            return CommonParamsProvider.getInstance().getToken()
        }

        override fun getInterval(): Long {
            // getUpdateInterval's millisecond value goes through Schedulers.adjustInterval before
            // it reaches the service.
            return Schedulers.adjustInterval(getUpdateInterval())
        }

        override fun getMaxRetryCount(): Int {
            return getRetryCount()
        }

        override fun isDebug(): Boolean {
            return false
        }

    }

    @JvmStatic
    fun getRetryCount(): Int {
        // If the config is not allowed, or the parameter is missing, the result is the default of
        // 3.
        val confResult = ConfigCenter.getInstance().get(DRIVER_UPDATE_CITY_ID_CONFIG)
        return if (!confResult.isAllow()) {
            DEFAULT_MAX_RETRY_COUNT
        } else confResult.getExperiment().getIntParam(PARAM_RETRY_COUNT,
            DEFAULT_MAX_RETRY_COUNT)
    }

    @JvmStatic
    fun getUpdateInterval(): Long {
        // The config value is in minutes and is converted to milliseconds with Long arithmetic.
        // The default of 20 gives 1,200,000 ms, and a configured 5 gives 300,000 ms.
        val confResult = ConfigCenter.getInstance().get(DRIVER_UPDATE_CITY_ID_CONFIG)
        return if (!confResult.isAllow()) {
            DEFAULT_CITY_ID_UPDATE_INTERVAL * 60 * 1000L
        } else confResult.getExperiment().getIntParam(PARAM_TIME_INTERVAL,
            DEFAULT_CITY_ID_UPDATE_INTERVAL) * (60 * 1000L)
    }

    /**
     * 初始化服务
     *
     * @param app App 的 Application
     */
    @JvmStatic
    fun init(app: Application) {
        // The upload flag is turned on here. The callback below supplies login state, online state
        // and the provider to the service.
        LocateService.getInstance().init(LocateConfig.Builder().setContext(app)
            .setSourceType(SourceType.SourceTypeHonghu)
            .setBizTag("gs")
            .setUploadEnabled(true)
            .setKey("driver_key")
            .setCallback(object : LocateConfig.Callback() {

                override fun isLogin(): Boolean {
                    return AccountManager.getInstance().isLogin()
                }

                override fun getCityUpdateProvider(): LocateConfig.Callback.CityUpdateProvider {
                    return mCityUpdateProvider
                }

                override fun isOnline(): Boolean {
                    return OnlineStateBusinessService.getInstance().isOnline()
                }
            }).build())
    }
}
