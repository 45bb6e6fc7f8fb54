/*
 * Declares a single callback, onReport, which takes no arguments and returns nothing.
 */
package com.didi.sdk.business.core.locationreport.api.interfaces

// 上报请求的回调监听
interface IReportListener{
    fun onReport()

}
