/*
 * Decides whether a web view navigation should open an external app instead of loading in place.
 * shouldOverrideUrlLoading2 asks the engine's URL checker about the page currently shown. Only
 * when that check says intercept does it pass the target URL to schemeToIntent. schemeToIntent
 * launches http URLs ending in apk, and tries the configured schemes for other URLs. A false
 * result falls through to the parent handler.
 */
package app.scheme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import app.fusion.webview.WebChainHandler

import hybrid.fusion.FusionLog

import com.didi.onehybrid.FusionEngine

import fc.AppConfig

import ra.FusionWebView

import zb.UrlUtils

class SchemeUrlHandler : WebChainHandler() {
    private val TAG = "SchemeItem"

    /**
     * Built once in init from a comma-separated config value; an empty value yields one empty
     * entry, which the blank check below skips.
     */
    private var schemes: Array<String>

    init {
        val schemeStr = AppConfig.getString("passenger_fusion_scheme_intent", "scheme", "")
        schemes = schemeStr.split(",".toRegex()).toTypedArray()
    }

    /**
     * Returns true when the URL was handled here, including when a matching launch failed and the
     * not-installed toast was shown.
     */
    private fun schemeToIntent(context: Context?, url: String?): Boolean {
        // 打开浏览器或者支持http协议的应用
        if (UrlUtils.isHttpUrl(url)) {
            var result = false
            if (url != null) {
                result = "apk" == url.substring(url.lastIndexOf(".") + 1)
            }

            // Non-apk http URLs return false here, so they never reach the scheme matching below.
            return if (result) {
                try {
                    context?.startActivity(Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            } else {
                false
            }
        }


        // 依次匹配配置的scheme，命中则拉起对应应用
        try {
            // Set when a matching launch throws; remaining schemes are then skipped and the toast
            // path runs.
            var error = false
            schemes.forEach { scheme ->
                if (error) return@forEach
                FusionLog.log(TAG, "scheme *********** :" + scheme)
                if (!scheme.isBlank() && url != null && url.contains(scheme)) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        FusionLog.log(TAG, "scheme " + scheme + " hit go to app")
                        context?.startActivity(intent)
                        // forEach is inline, so this returns from schemeToIntent, stopping at the
                        // first scheme that launches.
                        return true
                    } catch (e: Exception) {
                        error = true
                    }
                }
            }
            if (error) {
                return if (context == null) true else {
                    try {
                        //打开一个Toast显示未安装
                        Toast.makeText(context, "应用未安装", Toast.LENGTH_LONG).show()
                        true
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        false
                    }
                }
            }

            return false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }


    override fun shouldOverrideUrlLoading2(view: FusionWebView?, url: String?): Boolean {
        FusionLog.log(TAG, "shouldOverrideUrlLoading(url) enter ... , url is : $url")
        val currentUrl = view?.url
        var intercept = false
        if (currentUrl != null) {
            // Checks the page already loaded, not the URL being navigated to.
            intercept = FusionEngine.getInstance().getUrlChecker().shouldIntercept(currentUrl)
        }
        return if (intercept) {
            val isIntent: Boolean = schemeToIntent(view?.getActivity(), url)
            if (isIntent) {
                FusionLog.log(TAG, "shouldOverrideUrlLoading schemeToIntent ...")
                true
            } else {
                super.shouldOverrideUrlLoading2(view, url)
            }
        } else {
            super.shouldOverrideUrlLoading2(view, url)
        }
    }
}
