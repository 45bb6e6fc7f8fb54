/*
 * Builds analytics events for the home screen and sends each one through the AnalyticsHub
 * singleton. Every track method adds a fixed event suffix to EVENT_ID_PREFIX, optionally fills a
 * parameter map from its arguments, and calls trackEvent exactly once. No state is kept between
 * calls, so the methods can be called in any order. The error-card methods read the driver's
 * online state from OnlineStateBusinessService at the moment they are called. getPageName is
 * separate from the events: it asks a fixed chain of resolvers for a fragment's page name and
 * returns the first non-null answer, or a local fallback.
 */
package com.didi.sdk.business.core.home.util

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.orderselector.api.OrderSelectorPageResolver
import app.home.SideBarFragment
import app.hotmap.HotMapFacade as HotMapApiHolder
import orderflow.OrderFlowTracker
import orderinfo.OrderInfoPageResolver

object HomeTracker {
    /**
     * Every event name in this object starts with this prefix. For example, trackMsgClick sends
     * "hh_home_msg_ck". Changing it renames every event at once.
     */
    private const val EVENT_ID_PREFIX = "hh_"
    /**
     * Last-resort result of getPageName, used when no resolver names the fragment and it is not a
     * SideBarFragment.
     */
    private const val PAGE_TYPE_UNKNOWN = "unknown"
    /**
     * Public so callers can share it; trackOrderFilterClick also sends it as the fixed "page"
     * value.
     */
    const val PAGE_TYPE_HOME = "home"
    /**
     * Returned by getPageName for a SideBarFragment that none of the resolvers recognised.
     */
    private const val PAGE_TYPE_HOME_SIDE_PAGE = "home_side_page"
    //获取页面名称
    @JvmStatic
    fun getPageName(fragment: Fragment?): String? {
        //广播页面名称
        val broadOrderPageName = BroadOrderBusinessService.getInstance().statusListener.getPageName(fragment)
        // The resolvers are tried in a fixed order and the first non-null name wins. Moving a step
        // changes which name a fragment gets when two resolvers both claim it. The fragment may be
        // null and is passed unchanged to each resolver.
        if (broadOrderPageName != null) {
            return broadOrderPageName
        }
        val orderPageName = OrderInfoPageResolver.getInstance().pageResolver.getPageName(fragment)
        if (orderPageName != null) {
            return orderPageName
        }
        val orderFlowPageName = OrderFlowTracker.getInstance().resolver.getPageName(fragment)
        if (orderFlowPageName != null) {
            return orderFlowPageName
        }
        //订单选择页页面名称
        val orderSelectorPageName = OrderSelectorPageResolver.getInstance().pageResolver.getPageName(fragment)
        if (orderSelectorPageName != null) {
            return orderSelectorPageName
        }
        // mapConfig is read with a safe call. If it is null, this step yields null and the chain
        // goes on to the home resolver instead of failing.
        val hotMapPageName = HotMapApiHolder.getInstance().mapConfig?.getPageName(fragment)
        if (hotMapPageName != null) {
            return hotMapPageName
        }
        val homeName = HomePageNameResolver.getInstance().getPageName(fragment)
        if (homeName != null) {
            return homeName
        }
        // Reached only when every resolver returned null. A null fragment fails this type check,
        // so it ends as PAGE_TYPE_UNKNOWN.
        if (fragment is SideBarFragment) {
            return PAGE_TYPE_HOME_SIDE_PAGE
        }
        return PAGE_TYPE_UNKNOWN
    }

    /**
     * Events with no parameters use the one-argument trackEvent overload.
     */
    fun trackMainPageLoadSuccess(){
        val eventName = EVENT_ID_PREFIX + "main_page_load_success_sw"
        AnalyticsHub.getInstance().trackEvent(eventName)
    }
    fun trackChooseOrderShow(){
        // Sends an empty parameter map through the two-argument overload rather than calling the
        // one-argument form.
        val map = HashMap<String, Any?>()
        val eventName = EVENT_ID_PREFIX + "home_choose_order_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }

    fun trackChooseOrderClick(){
        val map = HashMap<String, Any?>()
        val eventName = EVENT_ID_PREFIX + "home_choose_order_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    //信息
    fun trackMsgClick(){
        val eventName = EVENT_ID_PREFIX + "home_msg_ck"
        AnalyticsHub.getInstance().trackEvent(eventName)
    }
    fun trackDashboardIconClick(){
        val eventName = EVENT_ID_PREFIX + "home_dashboard_icon_ck"
        AnalyticsHub.getInstance().trackEvent(eventName)
    }
    //个人信息
    fun trackPersonalClick(){
        val eventName = EVENT_ID_PREFIX + "home_personal_ck"
        AnalyticsHub.getInstance().trackEvent(eventName)
    }
    //下班(收车)
    fun trackOfflineClick(page:String){
        val map = HashMap<String, Any?>()
        map["page"] = page
        val eventName = EVENT_ID_PREFIX + "home_offline_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    //上班(出车)
    fun trackOnlineClick(page:String,isShowMkt:Int){
        // isShowMkt is forwarded as the raw Int under "is_show_mkt", with no mapping or checking.
        val map = HashMap<String, Any?>()
        map["page"] = page
        map["is_show_mkt"] = isShowMkt
        val eventName = EVENT_ID_PREFIX + "home_online_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackRedPacketPopupClick(isReward:Int,btTxt:String){
        // is_reward and bt_txt are forwarded exactly as given. The matching show event,
        // trackRedPacketPopupShow, sends only is_reward.
        val map = HashMap<String, Any?>()
        map["is_reward"] = isReward
        map["bt_txt"] = btTxt
        val eventName = EVENT_ID_PREFIX + "home_red_packet_popup_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackBoomOrderBottomShow(btTxt:String, boomDate:String, boomRange:String){
        // The show and click variants put the same three keys (bt_txt, boom_date, boom_range), so
        // the two events can be matched on them.
        val map = HashMap<String, Any?>()
        map["bt_txt"] = btTxt
        map["boom_date"] = boomDate
        map["boom_range"] = boomRange
        val eventName = EVENT_ID_PREFIX + "boom_order_bottombt_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackBoomOrderBottomClick(btTxt:String, boomDate:String, boomRange:String){
        val map = HashMap<String, Any?>()
        map["bt_txt"] = btTxt
        map["boom_date"] = boomDate
        map["boom_range"] = boomRange
        val eventName = EVENT_ID_PREFIX + "boom_order_bottombt_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackErrorCardShow(detectType:Int,errorType:Int,dispatchId:String,unfoldTitle:String){
        // "is_home" is always 1 here. "dri_status" is read live from OnlineStateBusinessService: 1
        // when online, otherwise 0. The value reflects the state at send time, not when the card
        // was built.
        val map = HashMap<String, Any?>()
        map["is_home"] = 1
        map["detect_type"] = detectType
        map["error_type"] = errorType
        map["dispatch_id"] = dispatchId
        map["title"] = unfoldTitle
        map["dri_status"] = if (OnlineStateBusinessService.getInstance().isOnline) 1 else 0
        val eventName = EVENT_ID_PREFIX + "home_error_card_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackErrorCardClick(detectType:Int,errorType:Int,btnTxt:String,dispatchId:String,unfoldTitle:String){
        // Differs from trackErrorCardShow: there is no "is_home" key, and the button text is added
        // under "bt_txt". dri_status follows the same online-to-1, otherwise-0 rule.
        val map = HashMap<String, Any?>()
        map["detect_type"] = detectType
        map["error_type"] = errorType
        map["bt_txt"] = btnTxt
        map["dispatch_id"] = dispatchId
        map["title"] = unfoldTitle
        map["dri_status"] = if (OnlineStateBusinessService.getInstance().isOnline) 1 else 0
        val eventName = EVENT_ID_PREFIX + "home_error_card_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackScanIconShow(){
        val eventName = EVENT_ID_PREFIX + "home_scan_icon_sw"
        AnalyticsHub.getInstance().trackEvent(eventName)
    }
    fun trackScanIconClick(){
        val eventName = EVENT_ID_PREFIX + "home_scan_icon_ck"
        AnalyticsHub.getInstance().trackEvent(eventName)
    }
    /**
     * The online and offline show events each carry only the caller's page string. The matching
     * click events are trackOnlineClick and trackOfflineClick.
     */
    fun trackOnlineShow(page:String){
        val map = HashMap<String, Any?>()
        map["page"] = page
        val eventName = EVENT_ID_PREFIX + "home_online_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackOfflineShow(page:String){
        val map = HashMap<String, Any?>()
        map["page"] = page
        val eventName = EVENT_ID_PREFIX + "home_offline_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackOrderFilterClick(){
        // The page is fixed to PAGE_TYPE_HOME rather than taken from the caller.
        val map = HashMap<String, Any?>()
        map["page"] = PAGE_TYPE_HOME
        val eventName = EVENT_ID_PREFIX + "home_orderfilter_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackGrowupCardShow(identity: String?,isNewVersion:Int?=0){
        // "identity" is always put, so a null identity still appears as a key with a null value.
        val map = HashMap<String, Any?>()
        map["identity"] = identity
        // is_new_version is added only when it equals 1. The default 0, a null, or any other value
        // such as 2 leaves the key out entirely.
        if (isNewVersion != null&&isNewVersion==1) {
            map.put("is_new_version",isNewVersion)
        }
        val eventName = EVENT_ID_PREFIX + "growup_card_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackGrowupCardTagShow(identity: String?,tag:String?){
        val map = HashMap<String, Any?>()
        map["identity"] = identity
        map["tag"] = tag
        val eventName = EVENT_ID_PREFIX + "growup_card_tag_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackGrowupCardToDetailClick(identity: String?,openType:Int?,isNewVersion:Int?=0){
        // Same is_new_version rule as trackGrowupCardShow: the key is present only for the value
        // 1. identity and open_type are always put, even when null.
        val map = HashMap<String, Any?>()
        if (isNewVersion != null&&isNewVersion==1) {
            map.put("is_new_version",isNewVersion)
        }
        map["identity"] = identity
        map["open_type"] = openType
        val eventName = EVENT_ID_PREFIX + "growup_card_todetail_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackGrowupCardUpgradeTaskClick(identity: String?,openType:Int?,isNewVersion:Int?=0){
        // Same parameter rules as trackGrowupCardToDetailClick; only the event suffix differs.
        val map = HashMap<String, Any?>()
        if (isNewVersion != null&&isNewVersion==1) {
            map.put("is_new_version",isNewVersion)
        }
        map["identity"] = identity
        map["open_type"] = openType
        val eventName = EVENT_ID_PREFIX + "growup_card_upgrade_task_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackGrowupCardTagClick(identity: String?,tag:String?){
        // The tag show and click events both send identity and tag as given, including nulls.
        val map = HashMap<String, Any?>()
        map["identity"] = identity
        map["tag"] = tag
        val eventName = EVENT_ID_PREFIX + "growup_card_tag_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackGrowupMsgShow(title:String?){
        // The title may be null and is still sent under "title".
        val map = HashMap<String, Any?>()
        map["title"] = title
        val eventName = EVENT_ID_PREFIX + "growup_msg_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackGrowupMsgClick(title:String?){
        val map = HashMap<String, Any?>()
        map["title"] = title
        val eventName = EVENT_ID_PREFIX + "growup_msg_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }

    fun  trackMsgPushShow( title:String? ){
        // The message-push show and click events both send only "title". put and the index
        // operator behave the same on a HashMap.
        val map = HashMap<String, Any?>()
        map["title"]=title
        val eventName = EVENT_ID_PREFIX + "msg_push_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackMsgPushClick(title:String?){
        val map = HashMap<String, Any?>()
        map.put("title",title)
        val eventName = EVENT_ID_PREFIX + "msg_push_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    // 只上报非空参数
    fun trackMsgItemClick(page:String?,statisticsContent:String?){
        // For example, page "home" with a null statisticsContent yields {page=home}. If both are
        // null, the event is still sent with an empty map.
        val map = HashMap<String, Any?>()
        if (page != null) {
            map.put("page",page)
        }
        if (statisticsContent != null) {
            map.put("statistics_content",statisticsContent)
        }
        val eventName = EVENT_ID_PREFIX + "msg_item_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }

    /**
     * 资源位展示
     */
    @JvmStatic
    fun trackMktResourceShow(logData:Map<String, Any?>?,title:String?,cityId:String?,uid:String?){
        // title, uid and city_id are put first and logData is merged after them. A logData entry
        // with the same key, for example "title", overwrites the caller's value. A null or empty
        // logData is skipped.
        var map=HashMap<String, Any?>()
        map.put("title",title)
        map.put("uid",uid)
        map.put("city_id",cityId)
        if(logData!=null&&logData.isNotEmpty()){
            map.putAll(logData)
        }
        val eventName = EVENT_ID_PREFIX + "mkt_resource_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }

    /**
     * 资源位点击
     */
    @JvmStatic
    fun trackMktResourceClick(logData:Map<String, Any?>?,title:String?, btType:Int? = RESOURCE_BT_TYPE_BUTTON_CLOSE){
        // bt_type is put before logData is merged, so a "bt_type" entry in logData replaces the
        // value passed here.
        var map = HashMap<String, Any?>()
        map.put("title",title)
        map.put("bt_type",btType)
        if(logData!=null&&logData.isNotEmpty()){
            map.putAll(logData)
        }
        val eventName = EVENT_ID_PREFIX + "mkt_resource_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }

    /**
     * 资源位失败上报事件
     */
    fun trackMktResourceFail(resName: String,reason: Int,logData:Map<String, Any>?){
        // logData's values are non-null, but the map is merged without an emptiness check; an
        // empty map simply adds nothing. Its keys can overwrite resource_name and failure_reason.
        var map = HashMap<String, Any?>()
        map.put("resource_name",resName)
        map.put("failure_reason",reason)
        if (logData!=null) {
            map.putAll(logData)
        }
        val eventName = EVENT_ID_PREFIX + "mkt_resource_fail_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    /**
     * The two values callers pass as btType to trackMktResourceClick: 2 for this constant, 1 for
     * the button-close constant that is also the default.
     */
    const val RESOURCE_BT_TYPE_X_CLOSE: Int = 2
    const val RESOURCE_BT_TYPE_BUTTON_CLOSE: Int = 1

    fun trackRedPacketPopupShow(isReward:Int){
        // Show counterpart of trackRedPacketPopupClick; it carries only is_reward.
        val map = HashMap<String, Any?>()
        map["is_reward"] = isReward
        val eventName = EVENT_ID_PREFIX + "home_red_packet_popup_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackRewardAllClick(actName:String?){
        // act_name is sent as given, including null.
        val map = HashMap<String, Any?>()
        map["act_name"] = actName
        val eventName = EVENT_ID_PREFIX + "home_rewardall_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackFeeAppealCardShow(txt:String?){
        // The fee-appeal show and click events both send the same single "txt" value.
        val map = HashMap<String, Any?>()
        map["txt"] = txt
        val eventName = EVENT_ID_PREFIX + "home_feeappeal_card_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackFeeAppealCardClick(txt:String?){
        val map = HashMap<String, Any?>()
        map["txt"] = txt
        val eventName = EVENT_ID_PREFIX + "home_feeappeal_card_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackBoomOrderCardClick(rightName:String?,actId:String?,boomDate:String,boomRange:String){
        // rightName and actId may be null, but boomDate and boomRange must be non-null Strings.
        // The show variant below sends the identical four keys.
        val map = HashMap<String, Any?>()
        map["right_name"] = rightName
        map["act_id"] = actId
        map["boom_date"] = boomDate
        map["boom_range"] = boomRange
        val eventName = EVENT_ID_PREFIX + "boom_order_card_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackBoomOrderCardShow(rightName:String?,actId:String?,boomDate:String,boomRange:String){
        val map = HashMap<String, Any?>()
        map["right_name"] = rightName
        map["act_id"] = actId
        map["boom_date"] = boomDate
        map["boom_range"] = boomRange
        val eventName = EVENT_ID_PREFIX + "boom_order_card_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackTouchPopupShow(){
        // The event suffix spelling "pupop" is part of the sent name, so changing it splits the
        // event's data.
        val eventName = EVENT_ID_PREFIX + "home_touch_pupop_sw"
        AnalyticsHub.getInstance().trackEvent(eventName)
    }
    fun trackTouchPopupClick(){
        val eventName = EVENT_ID_PREFIX + "home_touch_pupop_ck"
        AnalyticsHub.getInstance().trackEvent(eventName)
    }
    fun trackBottomComShow(styleType:Int){
        // styleType is forwarded unchanged under "style_type".
        val map = HashMap<String, Any?>()
        map["style_type"] = styleType
        val eventName = EVENT_ID_PREFIX + "home_bottom_com_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackDataItemClick(title:String){
        // Builds a read-only single-entry map with mapOf instead of the HashMap used elsewhere;
        // the title goes under "data_item".
        val map = mapOf("data_item" to title)
        val eventName = EVENT_ID_PREFIX + "home_dataitem_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    fun trackDashboardIconShow(dashboardName:String){
        // Show counterpart of trackDashboardIconClick. Unlike the click event, it carries the
        // dashboard name.
        val map = HashMap<String, Any?>()
        map["dashboard_name"] = dashboardName
        val eventName = EVENT_ID_PREFIX + "home_dashboard_icon_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
     fun trackPredispatchBtClick(driType:Int?,hasRight:Int?){
        // hasRight is sent under the key "status", not under a key matching its name. Both values
        // may be null.
        val map = HashMap<String, Any?>()
        map["dri_type"] = driType
        map["status"] = hasRight
        val eventName = EVENT_ID_PREFIX + "home_predispatch_bt_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    //侧边栏Item点击
    @JvmStatic
    fun trackSidebarItemClick(itemId:String?){
        // Marked @JvmStatic so Java code can call it without INSTANCE; the item id may be null.
        val map = HashMap<String, Any?>()
        map["item_id"] = itemId
        val eventName = EVENT_ID_PREFIX + "sidebar_item_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    //侧边栏页面显示
    @JvmStatic
    fun trackSidebarPageShow(page:String?){
        // The page is sent as given, including null.
        val map = HashMap<String, Any?>()
        map["page"] = page
        val eventName = EVENT_ID_PREFIX + "sidebar_pg_sw"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
    //首页消息跳转点击
    @JvmStatic
    fun trackJumpClick(page: String, content: String?) {
        // page must be non-null, while content may be null and is still sent as a key.
        val map = HashMap<String, Any?>()
        map["page"] = page
        map["content"] = content
        val eventName = EVENT_ID_PREFIX + "msg_jump_ck"
        AnalyticsHub.getInstance().trackEvent(eventName, map)
    }
}
