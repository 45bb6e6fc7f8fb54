/*
 * Runs the carpool serving screen. It asks for a route plan for the current order's travel, then
 * picks which cached order and serving state to show, based on the first entry of the plan. A
 * broadcast receiver reacts to cancel, finish, route-change and state-query actions, either by
 * planning again or by asking the server for order states. Orders the server marks illegal are
 * removed from the cache and broadcast again as status errors, which the same receiver then
 * handles. States are keyed 1, 2 and 4. The screen finishes when the travel has no cached orders
 * left.
 */
package com.peltelin.driver.order_serving.carpool.servingcontroller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.order_serving.OrderServingClient
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.statecontroller.SeatWaitPassengerState
import com.peltelin.driver.order_serving.carpool.util.RoutePlanUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState
import com.peltelin.driver.order_serving.serving.util.ServingUtil
import com.peltelin.driver.util.TextUtil

class CarpoolServingController(context: FragmentActivity) : BaseServingController(context) {

  /**
   * Returns early when there is no current order or no action. When the current travel has no
   * cached orders left, the screen closes before any action is handled.
   */
  private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val orderInfo = OrderCache.getInstance().currentOrder
      if (orderInfo == null || TextUtil.isStringEmpty(intent.action)) {
        return
      }
      val travelId = orderInfo.travelId()
      if (!hasOrdersForTravel(travelId)) {
        finishActivity()
        return
      }
      val orderId = intent.getStringExtra("params_oid")
      AppLogger.getInstance().log("CarpoolServingController mReceiver state = " + intent.action + "， status = " + orderInfo.mStatus)
      when (intent.action) {
        "action_order_cancel_by_passenger", "action_order_canceled_by_driver", "action_order_status_error" -> {
          if (TextUtil.isStringEmpty(orderId)) {
            return
          }
          // This is a substring check on the broadcast id. A cancel or error for another order in
          // the travel only refreshes the passenger cards, while one that names the current order
          // triggers a new route plan.
          if (!orderId.contains(orderInfo.mOrderId)) {
            BroadcastUtil.sendBroadcast("action_refresh_passenger_card_view")
            return
          }
          requestRoutePlan()
        }
        "action_order_bottom_click" -> {
          // Forwards the bottom-button click to whichever state is active; nothing happens when no
          // state is set.
          stateManager.currentState()?.process(null)
        }
        "action_order_finish_success",
        "action_order_change_route",
        "action_route_plan_query" -> requestRoutePlan()
        "action.query.orderstate" -> queryOrderState(orderInfo)
        else -> {
        }
      }
    }
  }
  
  /**
   * Order matters: the base setup runs first, then planning and serial-order handling, then the
   * timer and assistant (only while an order below status 4 exists), and the receivers are
   * registered last.
   */
  override fun startServing(intent: Intent?) {
    super.startServing(intent)
    AppLogger.getInstance().log("CarpoolServingController startServing")
    val orderInfo = OrderCache.getInstance().currentOrder ?: return
    requestRoutePlan()
    if (OrderCache.getInstance().isSerialOrder(orderInfo.travelId())) {
      ServingUtil.processOrder(orderInfo)
    }
    if (hasUnfinishedOrder()) {
      ConfigCenter2.getInstance().startTimer(1_000)
      assistantReceiver.startAssistant()
    }
    registerReceivers()
  }
  
  /**
   * Without a current order the screen finishes instead of registering states. The keys 1, 2 and 4
   * are the same values isServingStatus accepts, so local-status selection only targets registered
   * states.
   */
  override fun registerStates() {
    val currentOrder = OrderCache.getInstance().currentOrder
    if(currentOrder == null){
      finishActivity()
      return
    }
    stateManager.registerState(1, GetPassengerState::class.java)
    stateManager.registerState(2, SeatWaitPassengerState::class.java)
    stateManager.registerState(4, SendPassengerState::class.java)
  }

  override fun unregisterReceivers() {
    BroadcastUtil.unregisterReceiver(mReceiver)
  }
  
  override fun registerReceivers() {
    val filter = IntentFilter()
    filter.addAction("action_order_bottom_click")
    filter.addAction("action_order_canceled_by_driver")
    filter.addAction("action_order_cancel_by_passenger")
    filter.addAction("action_order_finish_success")
    filter.addAction("action_order_status_error")
    filter.addAction("action.query.orderstate")
    filter.addAction("action_route_plan_query")
    filter.addAction("action_order_change_route")
    BroadcastUtil.registerReceiver(mReceiver, filter)
  }

  /**
   * travelId 为空，或本地缓存中该 travel 下有订单
   */
  private fun hasOrdersForTravel(travelId: String): Boolean {
    // An empty travelId counts as having orders, so an order without a travel never closes the
    // screen here.
    return (TextUtil.isStringEmpty(travelId)
        || OrderCache.getInstance().countOrdersInTravel(travelId) > 0)
  }

  /**
   * Unfinished means status below 4. For example, orders in the travel with statuses 4 and 2 give
   * true, and statuses 4 and 5 give false. The result is false when the current order or its id is
   * missing.
   */
  private fun hasUnfinishedOrder(): Boolean {
    val currentOrder = OrderCache.getInstance().currentOrder
    if (currentOrder != null && !TextUtils.isEmpty(currentOrder.mOrderId)) {
      val orderInfoList = OrderCache.getInstance().getOrdersInTravel(currentOrder.travelId())
      for (orderInfo in orderInfoList) {
        if (orderInfo.mStatus < 4) {
          return true
        }
      }
    }
    return false
  }

  private fun isServingStatus(status: Int):Boolean{
    return status == 1
        || status == 2
        || status == 4
  }

  private fun queryOrderState(order: NOrderInfo?) {
    if (order != null && !TextUtil.isStringEmpty(order.mOrderId)
        && !TextUtil.isStringEmpty(order.travelId())) {
      // Ids of every cached order in the travel go out in one request, and the response is handled
      // by handleOrderStates.
      val oids = OrderCache.getInstance().getOrderIdsInTravel(order.travelId())
      val callback = object : NetRequestCallbackAdapter<NOrderStateResponse>() {
        override fun onReceiveResponse(orderId: String?, response: NOrderStateResponse?) {
          handleOrderStates(response)
        }
      }
      mRequestHttpBiz.requestOrderState(oids, callback)
    }
  }

  /**
   * 处理服务端获取订单状态结果，订单状态不正常删除本地订单
   */
  private fun handleOrderStates(result: NOrderStateResponse?) {
    if (result == null || result.errno != 0) return
    val orderStates = result.mData
    if (orderStates == null || !TextUtil.isListNotEmpty(orderStates.orders)) {
      return
    }
    // 处理非法状态订单
    orderStates.orders.forEach { order ->
      if (order.mIsLegal == 0 || (order.mIsLegal == 1 && order.mOrderStatus > 4)) {
        handleCarpoolOrderStatusIllegal(order.oid)
      }
    }
  }

  private fun handleCarpoolOrderStatusIllegal(oid: String?) {
    if (TextUtil.isStringEmpty(oid)) return
    ServingOmegaUtil.trackIllegalOrderStatus(oid)
    // The illegal status is tracked for any non-empty id, but removal and the broadcast happen
    // only for orders still in the cache.
    val order = OrderCache.getInstance().getOrder(oid)
    if (order != null) {
      OrderServingClient.removeOrderFromCache(oid, false)
      // mReceiver receives this broadcast. If the removed id contains the current order's id, it
      // plans again; otherwise it refreshes the cards.
      BroadcastUtil.sendBroadcast("action_order_status_error") { intent -> intent.putExtra("params_oid", oid) }
    }
  }
  
  private val mRequestHttpBiz = RequestHttpBiz()

  /**
   * A new RoutePlanUtil is made per call. The listener ignores the routeList it receives, because
   * chooseOrderByRoutePlan reads the stored list through loadRouteList.
   */
  private fun requestRoutePlan() {
    val orderInfo = OrderCache.getInstance().currentOrder ?: return
    if( TextUtil.isStringEmpty(orderInfo.travelId())){
      return
    }
    val routePlanUtil = RoutePlanUtil()
    routePlanUtil.startRoutePlan(mContext, orderInfo.travelId(), object : RoutePlanUtil.RoutePlanListener{
      override fun onRoutePlanned(routeList: List<NRoutePlanData>?) {
        chooseOrderByRoutePlan()
      }
    })
  }

  //拿到规划列表 根据规划列表和本地缓存数据重新确定去哪个状态 找到之前对应的数据
  private fun chooseOrderByRoutePlan() {
    AppLogger.getInstance().log("CarpoolServingController choseOrderByRoutePlan")
    val orderInfo = OrderCache.getInstance().currentOrder ?: return
    val routeList = RoutePlanUtil.loadRouteList()
    // An empty plan, or a first entry whose order is not cached, leads to another
    // requestRoutePlan. That call comes back here, so selection repeats until the plan matches the
    // cache.
    if(routeList.isNullOrEmpty()){
      AppLogger.getInstance().log("CarpoolServingController RoutePlan list empty")
      requestRoutePlan()
      return
    }
    val routeInCache = OrderCache.getInstance().getOrder(routeList.first().orderId())
    if(routeInCache == null){
      AppLogger.getInstance().log("CarpoolServingController local orderList not same oid")
      requestRoutePlan()
      return
    }
    val targetOrderId = routeList.first().orderId()
    // 规划第一位一致 继续查询本地状态
    if(orderInfo.mOrderId != null && orderInfo.mOrderId == targetOrderId){
      AppLogger.getInstance().log("CarpoolServingController RoutePlan no change")
      chooseOrderByLocalStatus()
      return
    }
    // 规划第一位和当前状态机处理订单号不一样，切换订单
    changeToOtherOrder(routeInCache)
  }

  private fun chooseOrderByLocalStatus(){
    AppLogger.getInstance().log("CarpoolServingController choseOrderByLocalOrderStatus")
    //根据本地缓存中当前订单的状态决定状态机
    val orderInfo = OrderCache.getInstance().currentOrder ?: return
    val targetOrderInfo = OrderCache.getInstance().getOrder(orderInfo.mOrderId)
    // The state changes when none is active or when the target status differs from the active one.
    // If they already match, only a log line is written.
    if(targetOrderInfo != null && isServingStatus(targetOrderInfo.mStatus)){
      val targetStatus = targetOrderInfo.toServingState()
      val currentState = stateManager.currentState()
      if(currentState == null){
        realGoNextState(targetStatus)
        return
      }
      if(targetStatus != currentState.status){
        realGoNextState(targetStatus)
      }
      AppLogger.getInstance().log("CarpoolServingController  choseOrderContinue:$targetStatus")
     return
    }
    //当前订单不在服务状态，切换到该 travel 下的第一个订单，没有则退出
    val orderInTrips = OrderCache.getInstance().getOrdersInTravel(orderInfo.travelId())
    // Fallback when the current order is not in a serving status: switch to the first order in the
    // travel. changeToOtherOrder returns without change if that order is the current one.
    if(orderInTrips.isNullOrEmpty()){
      finishActivity()
    }else{
      changeToOtherOrder(orderInTrips[0])
    }
  }

  private fun changeToOtherOrder(targetOrder: NOrderInfo){
    AppLogger.getInstance().log("CarpoolServingController changeToOtherOrder targetOid = ${targetOrder.mOrderId}，targetOrderStatus = ${targetOrder.mStatus}")
    val currentOrderInfo = OrderCache.getInstance().currentOrder
    if(TextUtils.equals(targetOrder.mOrderId,currentOrderInfo?.mOrderId)){
      return
    }
    // 更新订单
    OrderCache.getInstance().setCurrentOrder(targetOrder)
    val targetStatus = targetOrder.toServingState()
    realGoNextState(targetStatus)
  }

  private fun realGoNextState(status:Int){
    AppLogger.getInstance().log("CarpoolServingController realGoNextState")
    stateManager.changeState(status,null,servingCallback())
    // After moving to status 4, the assistant stops once no order in the travel is below status 4.
    if (status == 4 && !hasUnfinishedOrder()) {
      assistantReceiver.stopAssistant()
    }
  }


  override fun goNextState(result: Any?) {
    AppLogger.getInstance().log("CarpoolServingController will goNextState")
    // The state is captured before super.goNextState advances it. Leaving state 1 or 2 then reruns
    // plan-based selection so the next served order follows the stored route plan.
    val currentState = stateManager.currentState()?:return
    super.goNextState(result)
    if(currentState.status == 1 || currentState.status == 2){
      chooseOrderByRoutePlan()
    }
  }

  override fun exitServing() {
    super.exitServing()
    AppLogger.getInstance().log("CarpoolServingController exitServing")
  }
}
