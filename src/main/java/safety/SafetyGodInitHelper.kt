/*
 * Sets up the safety channel in one pass: it builds a location provider, passes the report
 * address, and picks a style from the package type. It then attaches a URL and message listener
 * and shows a camera-permission tip. The style chosen first drives both the init call and the
 * choice of tip string, so the two always match.
 */
package safety

import android.content.Context
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.HomePageNameResolver
import com.peltelin.driver.R
import safetycallback.ChannelListener
import safetycallback.LocationProvider
import safetysdk.Channel
import app.config8.AppConfig
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object SafetyGodInitHelper {

    /**
     * Log tag used for the style line written during init.
     */
    const val TAG = "SafetyGodInitHelper"

    /**
     * 这里填写上报地址即可
     */
    const val URL = "https://security.platform.example"

    /**
     * The context given here is captured by the listener and reused each time onOpenUrl fires.
     */
    @JvmStatic
    fun init(context: Context) {
        // 1 selects the driver style, 4 the other style
        val style: Int = if (AppConfig.isDriverPackage())
            1
        else
            4
        AppLogger.logger().info(TAG, "style is:$style")
        // Init runs before the listener is attached and the tip is shown.
        Channel.init(
            context,
            object : LocationProvider {
                override fun getCityId(): String {
                    return ""
                }

                // Latitude and longitude each call getLocationInfo again, so every read is a fresh
                // lookup rather than a value captured at init.
                override fun getLat(): Double {
                    return ConfigCenter2.getLocationInfo().latitude
                }

                override fun getLng(): Double {
                    return ConfigCenter2.getLocationInfo().longitude
                }
            },
            URL,
            style
        )
        Channel.attachListener(object : ChannelListener {
            override fun onOpenUrl(url: String) {
                //打开h5报警页面的回调
                HomePageNameResolver.getInstance().resolve(context, url)
            }

            override fun onMessage(jsonObject: JSONObject) {
                //预留onMessage方法接口
            }
        })
        val tipsText: String
        // Follows the style choice: style 1, the driver package, loads the kf tip string, and
        // style 4 loads the hh one.
        if (style == 1) {
            tipsText =
                context.getString(R.string.kf_camera_permission_tips_window_content)
        } else {
            tipsText =
                context.getString(R.string.hh_camera_permission_tips_window_content)
        }

        //摄像头权限悬浮窗,权限被拒后的提示语
        Channel.showTips(tipsText)
    }
}
