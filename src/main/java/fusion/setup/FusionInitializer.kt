/*
 * Registers a parameter provider with BusinessApi. Its getters read AppConfig,
 * CommonParamsProvider and UserInfo each time they are called, so the values reflect state at call
 * time, not at init.
 */
package fusion.setup

import android.app.Application
import app.config8.AppConfig
import com.didi.sdk.business.api.ApiParams
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.UserInfo
import kotlin.jvm.JvmStatic

/**
 * 初始化类
 *
 */
object FusionInitializer{

    /**
     * Lets Java callers write FusionInitializer.init(app) directly.
     */
    @JvmStatic
    fun init(app: Application) {
        BusinessApi.getInstance().registerParamsProvider(object : ApiParams.Provider {
            override fun getAppId(): String {
                return AppConfig.getAppSignature()
            }

            override fun getPayHost(): String {
                return CommonParamsProvider.getInstance().payHost
            }

            override fun getTraceIdPrefix(): String {
                // For a user id of 42, the prefix is "101-42-001".
                return String.format("101-%s-001", UserInfo.getInstance().userId)
            }

            override fun getVersion(): Int {
                return 2
            }
        })
    }
}
