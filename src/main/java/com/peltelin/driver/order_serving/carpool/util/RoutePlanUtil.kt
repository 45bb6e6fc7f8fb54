/*
 * Fetches the route plan for one travel id, checks it, stores it in a slot shared by every
 * instance and passes it to a listener. startRoutePlan must run first, because it sets the travel
 * id and listener that getRouteList and retries read. Each request shows a loading spinner, and
 * both callbacks hide it. Each request also registers its callback with a new TimeOutUtil so that
 * late replies are dropped. An invalid reply or a network error opens a non-cancelable dialog
 * whose retry button sends the same request again.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import java.util.ArrayList

class RoutePlanUtil {
    /**
     * Retries from the fail dialog read this field, so they query whichever travel id the last
     * startRoutePlan call set.
     */
    private var mTravelId: String? = null
    private var mRoutePlanListener: RoutePlanListener? = null

    fun startRoutePlan(context: Activity, travelId: String?, listener: RoutePlanListener?) {
        this.mTravelId = travelId
        this.mRoutePlanListener = listener
        getRouteList(context)
    }

    private fun showFailDialogFor(activity: Activity) {
        DialogServiceManager.getInstance().showDialog(activity, DialogServiceProvider.DialogInfo.Builder().title(activity.getString(R.string.hh_travel_route_plan_fail_dialog_title)).content(activity.getString(R.string.hh_travel_route_plan_fail_dialog_content)).cancelable(false).positiveButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().text(activity.getString(R.string.retry)).enabled(true).action(1).build()).build()) { i: Int, _: Int, _: String? ->
            // Action 1 is the retry button.
            if (i == 1) {
                getRouteList(activity)
            }
        }
    }

    private fun getRouteList(activity: Activity) {
        // Each attempt gets its own TimeOutUtil, which both callbacks below capture.
        val timeOutUtil: TimeOutUtil = TimeOutUtil()
        // This returns before showLoading, so there is no spinner to hide, and the listener is
        // never called. Passing this check is what makes the !! on mTravelId below non-null.
        if (TextUtil.isEmpty(mTravelId)) {
            AppLogger.l().log(TAG, "travelId == null")
            return
        }
        DialogServiceManager.getInstance().showLoading()
        val routePlanResponse: NetRequestCallback<QueryRoutePlanningResponse?> = object : NetRequestCallback<QueryRoutePlanningResponse?> {
            override fun onReceiveResponse(id: String?, result: QueryRoutePlanningResponse?) {
                // The spinner is hidden before the timeout check, so it also goes away when a late
                // reply is ignored.
                DialogServiceManager.getInstance().hideLoading()
                // A response arriving after the timeout fired is ignored.
                if (timeOutUtil.isTimeOut()) {
                    return
                }
                timeOutUtil.cancel()
                if (!isValidResponse(result)) {
                    showFailDialogFor(activity)
                    return
                }
                val list: List<NRoutePlanData>? = result?.getData()?.routePlanDatas
                // The list is saved before the listener runs, so loadRouteList already returns the
                // new list inside onRoutePlanned.
                saveRouteList(list)
                mRoutePlanListener?.onRoutePlanned(list)
                AppLogger.l().log(TAG, "routePlan size = " + list?.size)
            }

            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                DialogServiceManager.getInstance().hideLoading()
                val errno: Int? = response?.errno
                val errmsg: String? = response?.errmsg
                AppLogger.l().log(TAG, "RoutePlanUtil onReceiveError： errno = $errno， errmsg = $errmsg")
                if (timeOutUtil.isTimeOut()) {
                    return
                }
                timeOutUtil.cancel()
                showFailDialogFor(activity)
            }
        }
        // The callback is registered with the timeout helper before the request is sent.
        timeOutUtil.setCallback(routePlanResponse)
        RequestHttpBiz().queryRoutePlanning(this.mTravelId!!, routePlanResponse)
    }

    private fun isValidResponse(result: QueryRoutePlanningResponse?): Boolean {
        val list: List<NRoutePlanData>? = result?.getData()?.routePlanDatas
        // The checks run in order: empty or null list, then a nonzero errno, then whether
        // OrderCache holds the first route's oid. Only the first entry is checked. For example,
        // errno 0 whose first oid is not cached returns false and opens the fail dialog.
        if (list == null || list.isEmpty()) {
            AppLogger.l().log(TAG, "onReceiveResponse：routeList is null")
            return false
        } else if (result!!.errno != 0) {
            AppLogger.l().log(TAG, "onReceiveResponse：errno = " + result.errno + "， errmsg = " + result.errmsg)
            return false
        } else if (OrderCache.getInstance().getOrder(list.first().oid) != null) {
            return true
        } else {
            AppLogger.l().log(TAG, "onReceiveResponse：routeList not same oid")
            return false
        }
    }

    interface RoutePlanListener {
        fun onRoutePlanned(list: List<NRoutePlanData>?)
    }

    companion object {
        const val TAG: String = "RoutePlanUtil =>"
        /**
         * This slot is shared by all instances and starts as an empty list. saveRouteList replaces
         * the reference and may set it to null.
         */
        private var mRouteList: List<NRoutePlanData>? = ArrayList()

        @JvmStatic
        fun saveRouteList(routePlanDatas: List<NRoutePlanData>?) {
            mRouteList = routePlanDatas
        }

        @JvmStatic
        @Synchronized
        fun loadRouteList(): List<NRoutePlanData>? {
            return mRouteList
        }
    }
}
