/*
 * Manages the fetch requests and order grabbing behind an instant order list. Each request method
 * records a scene and builds an OrderSelectorRequest. It then calls cancelRequestIfBusy, which
 * reports start, cancel or error to the ShootFragment callback, and only then calls the api and
 * stores the returned tag in mRequestTag. The shared FetchDataListener clears that tag when a
 * response or error arrives and passes the result to the callback according to its error code.
 * While a tag is held or the striver is striving, new requests are refused. release cancels the
 * pending tag and clears the striver.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessSdk
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.constants.ErrorCode
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.core.orderselector.view.ShootFragment
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.util.NetUtil
import app.order.OrderSelectorRequest
import order.TouchEvent
import orderselector.OrderSelectorApi
import orderselector.strive.OrderSelectorStriver

/**
 * The fetch lambdas are invoked on every call, so each request reads the current lifecycle owner,
 * touch event and sort type rather than values captured at construction.
 */
class InstantOrderRequestManager @JvmOverloads constructor(
        private val api: OrderSelectorApi = OrderSelectorApi(OrderTabType.HH_SELECTOR),
        private val fetchLifecycleOwner: () -> LifecycleOwner?,
        private val fetchTouchEvent: () -> TouchEvent,
        private val fetchSortTYpe: () -> Int,
        private val fetchDataCallback: ShootFragment<InstantOrderListResponse.OrderInfo>,
        private val grabOrderCallback: OrderSelectorStriver.StriveCallback
) {
    companion object {
        private const val TAG = "InstantOrderRequestManager -> "
    }

    /**
     * Built once with grabOrderCallback; its isStriving flag also blocks list fetches while a grab
     * is in progress.
     */
    private var mOrderStriver = OrderSelectorStriver(grabOrderCallback)
    /**
     * One listener serves every request, and reqEnv is overwritten before each api call; this
     * relies on cancelRequestIfBusy allowing only one request in flight. The lambda clears
     * mRequestTag so the next request can pass the busy check.
     */
    private var mRequestListener = InstantOrderRequestManager.FetchDataListener(fetchDataCallback) {
        mRequestTag = null
    }
    /**
     * Read only by requestOnTouch; auto refresh and grab failure set REFRESH_AUTO, pull refresh
     * and sort change set REFRESH_MANUAL, and load more leaves it unchanged.
     */
    private var mLatestRequestScene = RequestScene.FIRST_IN  //最新的刷新点，主要用于touch

    fun getApiTag() = api.tag

    /**
     * 自动刷新.
     */
    fun requestOnAutoRefresh() {

        mLatestRequestScene = RequestScene.REFRESH_AUTO

        val req = OrderSelectorRequest(mLatestRequestScene, OperationType.AUTO_REFRESH)

        // The scene above is already updated even when this returns early, so a later touch
        // re-request follows it.
        if (cancelRequestIfBusy(req)) {
            return
        }

        AppLogger.getInstance().info(TAG, "requestOnAutoRefresh2  ${req.requestScene}")
        // A non-null tag marks the manager as busy until the listener resets it or release cancels
        // it.
        mRequestTag = api.requestAutoRefresh(
                requestScene = req.requestScene,
                orderSelectType = fetchSortTYpe(),
                reqCallback = mRequestListener.apply { this.reqEnv = req }
        )

    }

    /**
     * 拉取数据请求。

     * @param securityReportInfo 如果是主动touch，会有一个touch信息
     */
    fun requestOnFirstIn(securityReportInfo: TouchEvent? = null) {
        mLatestRequestScene = RequestScene.FIRST_IN

        val req = OrderSelectorRequest(mLatestRequestScene, OperationType.FIRST_IN)
        if (cancelRequestIfBusy(req)) {
            return
        }

        AppLogger.getInstance().info(TAG, "requestOnFirstIn2  ${req.requestScene}")
        mRequestTag = api.requestFirstIn(
                requestScene = req.requestScene,
                touchEvent = securityReportInfo,
                reqCallback = mRequestListener.apply { this.reqEnv = req }
        )

    }

    /**
     * 上拉加载更多
     */
    fun requestOnLoadMore() {
        // Load more does not change mLatestRequestScene, so a touch after it repeats the previous
        // scene.
        val req = OrderSelectorRequest(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_LOAD_MORE)
        if (cancelRequestIfBusy(req)) {
            return
        }

        AppLogger.getInstance().info(TAG, "requestOnLoadMore2  ${req.requestScene}")
        mRequestTag = api.requestLoadMore(
                requestScene = req.requestScene,
                orderSelectType = fetchSortTYpe(),
                cheatModel = fetchTouchEvent(),
                reqCallback = mRequestListener.apply { this.reqEnv = req }
        )

    }

    /**
     * 下拉刷新.
     */
    fun requestOnPullToRefresh(securityReportInfo: TouchEvent? = null) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL

        val req = OrderSelectorRequest(mLatestRequestScene, OperationType.PULL_TO_REFRESH)
        if (cancelRequestIfBusy(req)) {
            return
        }

        AppLogger.getInstance().info(TAG, "requestOnPullToRefresh2  ${req.requestScene}")
        // With no touch event passed in, the fetched event is sent with touchType 1.
        mRequestTag = api.requestPullToRefresh(
                requestScene = req.requestScene,
                orderSelectType = fetchSortTYpe(),
                touchEvent = securityReportInfo ?: fetchTouchEvent().apply { touchType = 1 },
                reqCallback = mRequestListener.apply { this.reqEnv = req }
        )

    }

    /**
     *  按最新的刷新点，带着touch信息重新请求
     */
    fun requestOnTouch(isTigerByPullRefresh: Boolean = false) {
        // FIRST_IN replays the first-in request, and any other scene becomes a pull to refresh,
        // which then sets REFRESH_MANUAL. For example, after an auto refresh,
        // requestOnTouch(false) sends a pull to refresh with touchType 2, while a pull-triggered
        // call sends touchType 1.
        when (mLatestRequestScene) {
            RequestScene.FIRST_IN -> {
                val touchEvent = fetchTouchEvent().apply {
                    this.touchType = if (isTigerByPullRefresh) 1 else 2
                }
                requestOnFirstIn(touchEvent)
            }
            else -> {
                val touchEvent = fetchTouchEvent().apply {
                    this.touchType = if (isTigerByPullRefresh) 1 else 2
                }
                requestOnPullToRefresh(touchEvent)
            }
        }
    }

    /**
     * 切换排序方式拉取数据请求
     */
    fun requestOnSortTypeChanged(sortType: Int) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL

        val req = OrderSelectorRequest(mLatestRequestScene, OperationType.SORT_TYPE_CHANGED)
        if (cancelRequestIfBusy(req)) {
            return
        }

        AppLogger.getInstance().info(TAG, "requestOnSortTypeChanged2 $sortType   ~  ${req.requestScene}")
        // Uses the sortType argument instead of fetchSortTYpe, and marks the touch event with
        // touchType 3.
        mRequestTag = api.requestSortChanged(
                requestScene = req.requestScene,
                orderSelectType = sortType,
                cheatModel = fetchTouchEvent().apply { touchType = 3 },
                reqCallback = mRequestListener.apply { this.reqEnv = req }
        )
    }

    /**
     * 抢单失败后重新拉取数据
     */
    fun requestOnGrabFailed() {
        mLatestRequestScene = RequestScene.REFRESH_AUTO

        val req = OrderSelectorRequest(mLatestRequestScene, OperationType.ORDER_GRAB_FAIL)
        if (cancelRequestIfBusy(req)) {
            return
        }

        AppLogger.getInstance().info(TAG, "requestOnGrabFailed2 ${req.requestScene}")
        mRequestTag = api.requestGrabFailed(
                requestScene = req.requestScene,
                orderSelectType = fetchSortTYpe(),
                reqCallback = mRequestListener.apply { this.reqEnv = req }
        )

    }

    /**
     *
     * 接口返回后，在主线程按错误码分发结果
     *
     */
    class FetchDataListener(
            var callback: ShootFragment<InstantOrderListResponse.OrderInfo>,
            val resetReqTag: () -> Unit
    ) : NetRequestCallback<InstantOrderListResponse> {
        /**
         * Set through apply just before each api call and read later inside the posted lambdas.
         */
        lateinit var reqEnv: OrderSelectorRequest

        override fun onReceiveResponse(id: String?, result: InstantOrderListResponse?) {

            // resetReqTag runs before dispatch, so a callback handler may start a new request at
            // once.
            Schedulers.postDelayed({
                resetReqTag.invoke()

                when (result?.errno) {
                    // A success with null data is reported as empty rather than as an error.
                    ErrorCode.SUCCESS.code -> {
                        val data = result.data
                        if (data != null) {
                            // Each broad order in the list gets mPullType 4 before the list
                            // reaches the callback.
                            callback.onOrderListFetched(reqEnv, data.orderInfo.apply {
                                this.broadOrders?.forEach {
                                    it.mPullType = 4
                                }
                            })
                        } else {
                            callback.onFetchEmpty(reqEnv)
                        }
                    }
                    // A DISALLOW response is reported as disabled only when it carries
                    // disableInfo, and as empty otherwise.
                    ErrorCode.DISALLOW.code -> {
                        val p = result.data?.disableInfo
                        if (p != null) {
                            callback.onFetchDisabled(reqEnv, p)
                        } else {
                            callback.onFetchEmpty(reqEnv)
                        }
                    }
                    else -> {

                        // Any other errno, including a null result, is reported as an
                        // online-status update if that payload is present, and as empty otherwise.
                        val d = result?.data?.onlineStatusResponse

                        if (d==null){
                            callback.onFetchEmpty(reqEnv)
                        }else{
                            callback.onFetchOnlineStatus(reqEnv,d)
                        }
                    }
                }

            }, 0)
        }

        /**
         * Transport failures still reset the tag first, so the manager does not stay busy.
         */
        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            Schedulers.postDelayed({
                resetReqTag.invoke()
                callback.onFetchError(reqEnv)
            }, 0)

        }

    }

    /**
     * Grab order...
     */
    fun grabOrder(broadOrder: BroadOrder, cheatModel: TouchEvent) {
        AppLogger.getInstance().info(TAG, "grabOrder")

        val lifecycleOwner = fetchLifecycleOwner()
        // Grabbing requires an owner in at least the STARTED state, meaning STARTED or RESUMED;
        // otherwise the grab is only logged and dropped.
        if (lifecycleOwner == null || !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            AppLogger.getInstance().info(TAG, "grabOrder fail, lifecycleOwner=$lifecycleOwner currentState=${lifecycleOwner?.lifecycle?.currentState}")
            return
        }

        // Passes the same api instance used for list fetches, and null for the final argument.
        mOrderStriver.striveOrder(
                owner = lifecycleOwner,
                broadOrder = broadOrder,
                cheatModel = cheatModel,
                api = api,
                null
        )
    }

    fun isStriving(): Boolean {
        return mOrderStriver.isStriving
    }
    /**
     * 是否在请求中
     */
    private var mRequestTag: Any? = null

    /**
     * 如果正在请求中，取消本次请求..
     */
    private fun cancelRequestIfBusy(reqEnv: OrderSelectorRequest): Boolean {

        // 是否在请求中
        if (mRequestTag != null) {
            // Returning true tells the calling request method to skip its api call. The checks run
            // in order: pending request, then striving, then network. Each refused request
            // produces exactly one cancel or error callback.
            AppLogger.getInstance().info(TAG, "cancel fetchData (is fetching data)")
            fetchDataCallback.onFetchCancel(reqEnv)
            return true
        }

        // 是否在抢单中
        if (mOrderStriver.isStriving) {
            AppLogger.getInstance().info(TAG, "cancel fetchData (is striving)")
            fetchDataCallback.onFetchCancel(reqEnv)
            return true
        }

        // Network availability is checked against the SDK application context.
        val context = BusinessSdk.getInstance().appContext
        // 无网络，直接取消
        if (!NetUtil.isNetworkAvailable(context)) {
            AppLogger.getInstance().info(TAG, "cancel fetchData (net err)")
            // A missing network is reported as a fetch error rather than a cancel.
            fetchDataCallback.onFetchError(reqEnv)
            return true
        }

        // onFetchStart fires only after all checks pass, just before the caller issues the
        // request.
        fetchDataCallback.onFetchStart(reqEnv)

        return false
    }

    /**
     * 取消进行中的请求并清理抢单状态
     */
    fun release() {
        // Safe to call while idle, since the tag is cancelled only when present.
        AppLogger.getInstance().info(TAG, "release")
        (mRequestTag)?.run {
            // The stored tag identifies the in-flight request to the api; clearing it afterwards
            // lets new requests pass the busy check.
            api.cancelRequest(this)
            mRequestTag = null
        }

        // Clears the grab state so that isStriving no longer blocks fetches.
        mOrderStriver.clear()
    }
}
