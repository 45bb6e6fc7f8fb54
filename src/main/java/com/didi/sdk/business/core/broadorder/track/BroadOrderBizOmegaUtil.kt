/*
 * Builds analytics events for the broadcast-order flow and hands each one to
 * AnalyticsHub.getInstance().trackEvent under a fixed event name. Every method is a @JvmStatic
 * companion function that builds a new map per call, with no shared mutable state, so calls may
 * come in any order and from Java as plain static calls. Card and listening methods write order_id
 * and order_type, then merge the caller's transParams on top. Push, pull and filter methods build
 * read-only maps straight from their arguments, and trackStriveResult alone is gated by
 * BroadOrderResultApollo.isEnabled(). Null arguments go into the maps as null values rather than
 * being left out.
 */
package com.didi.sdk.business.core.broadorder.track

import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultApollo

import kotlin.jvm.JvmStatic

class BroadOrderBizOmegaUtil {
    companion object {
    /**
     * Page-type values; of these, PAGE_TYPE_BROADORDER is sent as the "page" field of the
     * advantage-tag event.
     */
    const val PAGE_TYPE_GRAB_BROADORDER =  "broadorder_grab" //抢单订单
    const val PAGE_TYPE_SPEED_BROADORDER = "broadorder_speed"//速派优惠券订单
    const val PAGE_TYPE_BROADORDER = "broadorder"//抢单也订单
    /**
     * 记录抢单弹卡次数
     */
    @JvmStatic
    fun trackGrabOrderCardShow(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
        // The map allows a null key because transParams entries are merged into it as they are.
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
        omegaParams["order_type"] = productCategory
        // putAll runs after the fixed fields, so caller entries win on a key clash: with
        // productCategory 3 and transParams {"order_type" to 5}, the event carries order_type 5. A
        // null transParams just sends the two fixed fields.
        if (transParams != null) {
            omegaParams.putAll(transParams)
        }
        AnalyticsHub.getInstance().trackEvent("hh_grab_order_card_sw", omegaParams)
    }

    /**
     * 收到播单推送
     */
    @JvmStatic
    fun trackReceiveOrder(oid: String?, orderSource: Int, isSerial: Int, isZhipai: Int, pullType: Int) {
        // This event uses the key "oid", while the card events use "order_id"; a null oid still
        // becomes an entry with a null value.
        AnalyticsHub.getInstance().trackEvent("hh_broadorder_receive_order", mapOf("oid" to oid,
            "order_source" to orderSource, "is_serial" to isSerial, "is_zhipai" to isZhipai, "pull_type" to pullType))
    }

    /**
     * 推单
     */
    @JvmStatic
    fun trackBroadcastNewOrder(oids: String?, pushToken: String?,
                               isSerial: Int?, isZhipai: Int?, srcType: Int?) {
        // The nullable Int flags are passed through without defaults, so a missing isSerial is
        // sent as a null entry, not 0.
        val omegaParams = mapOf("oids" to oids,
                    "push_token" to pushToken,
                "is_serial" to isSerial,
                "is_zhipai" to isZhipai,
                "src_type" to srcType)
        AnalyticsHub.getInstance().trackEvent("hh_broadcast_new_order_st", omegaParams)
    }


    /**
     * 抢单权益曝光
     *
     * @param orderId
     * @param txtList
     */
    @JvmStatic
    fun trackListeningOrderRights(orderId: String?, txtList: String?) {
        val params = HashMap<String?, Any?>()
        params["order_id"] = orderId
        // The single txtList string is reported under the key order_tag.
        params["order_tag"] = txtList
        AnalyticsHub.getInstance().trackEvent("hh_listening_order_rights_sw", params)
    }

    /**
     * 速派抢单弹单卡拒绝
     *
     * @param oid
     * @param productCategory
     * @param transParams
     */
    @JvmStatic
    fun trackSfcGrabOrderCardRefuse(oid: String?, productCategory: Int,
                                    transParams: Map<String, Any?>?) {
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
            // Same shape as the other card events: fixed fields first, then transParams, which can
            // override them.
            omegaParams["order_type"] = productCategory
            if (transParams != null) {
                omegaParams.putAll(transParams)
            }
        // Only the event name separates this refusal from trackGrabOrderCardRefuse; the payloads
        // are built the same way.
        AnalyticsHub.getInstance().trackEvent("hh_sfc_grab_order_card_refuse_ck", omegaParams)
    }
    /**
     * 抢单弹单卡拒绝
     *
     * @param oid
     * @param productCategory
     * @param transParams
     */
    @JvmStatic
    fun trackGrabOrderCardRefuse(oid: String?, productCategory: Int,
                                 transParams: Map<String, Any?>?) {
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
        omegaParams["order_type"] = productCategory
        if (transParams != null) {
            omegaParams.putAll(transParams)
        }
        AnalyticsHub.getInstance().trackEvent("hh_grab_order_card_refuse_ck", omegaParams)
    }

    /**
     * 拉单
     */
    @JvmStatic
    fun trackPullOrder(oid: String?, pushToken: String?) {
        // A pull is keyed by a single oid plus the push token that led to it.
        val omegaParams = mapOf("oid" to oid, "push_token" to pushToken)
        AnalyticsHub.getInstance().trackEvent("hh_pull_order_en", omegaParams)
    }


    /**
     * 听单拒单按钮点击CK
     *
     * @param oid
     * @param productCategory
     * @param transParams
     */
    @JvmStatic
    fun trackListeningRefuse(oid: String, productCategory: Int,
                             transParams: Map<String, Any?>?) {
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
        // The productCategory Int is stored unconverted under order_type.
        omegaParams["order_type"] = productCategory
        if (transParams != null) {
            omegaParams.putAll(transParams)
        }
        AnalyticsHub.getInstance().trackEvent("hh_listening_refuse_ck", omegaParams)
    }

    /**
     * 听单价格趋势曝光
     *
     * @param orderId
     * @param txtList
     */
    @JvmStatic
    fun trackListeningPriceTrend(orderId: String?, txtList: String?) {
        val params = HashMap<String?, Any?>()
        params["order_id"] = orderId
        // The same txtList is written under both txt_list and order_tag, so it appears twice in
        // the payload.
        params["txt_list"] = txtList
        params["order_tag"] = txtList
        AnalyticsHub.getInstance().trackEvent("hh_listening_price_trend_sw", params)
    }

    /**
     * 抢单结果埋点
     *
     * @param resultType
     * @param version
     */
    @JvmStatic
    fun trackStriveResult(resultType: Int, version: Int) {
        // When the switch reports false, the method returns before any map is built and no event
        // is sent.
        if (!BroadOrderResultApollo.isEnabled()) {
            return
        }
        val params = HashMap<String?, Any?>()
        // resultType and version are the whole payload; there is no order id, so this event counts
        // outcomes rather than naming orders.
        params["result"] = resultType
        params["version"] = version
        AnalyticsHub.getInstance().trackEvent("hh_broadcast_new_order_strive_result_st", params)
    }


    /**
     * 抢单弹单卡确认
     *
     * @param oid
     * @param productCategory
     * @param transParams
     */
    @JvmStatic
    fun trackGrabOrderCardConfirm(oid: String?, productCategory: Int,
                                  transParams: Map<String, Any?>?) {
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
        omegaParams["order_type"] = productCategory
        if (transParams != null) {
            omegaParams.putAll(transParams)
        }
        // Confirm event for the grab card, paired with trackGrabOrderCardShow and
        // trackGrabOrderCardRefuse under their own event names.
        AnalyticsHub.getInstance().trackEvent("hh_grab_order_card_confirm_ck", omegaParams)
    }

    /**
     * 速派记录抢单弹卡次数
     *
     * @param oid
     * @param productCategory
     * @param transParams
     */
    @JvmStatic
    fun trackSfcGrabOrderCardShow(oid: String?, productCategory: Int,
                                  transParams: Map<String, Any?>?) {
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
        omegaParams["order_type"] = productCategory
        if (transParams != null) {
            omegaParams.putAll(transParams)
        }
        // Show event for the sfc card; the sfc confirm and refuse events share this payload
        // layout.
        AnalyticsHub.getInstance().trackEvent("hh_sfc_grab_order_card_sw", omegaParams)
    }

    /**
     * 听单
     * 接听
     * 点击CK
     *
     * @param oid
     * @param productCategory
     * @param transParams
     */
    @JvmStatic
    fun trackListeningAccept(oid: String, productCategory: Int,
                             transParams: Map<String, Any?>?) {
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
        omegaParams["order_type"] = productCategory
        if (transParams != null) {
            // A caller passing an "order_id" entry in transParams replaces the oid argument in the
            // sent event.
            omegaParams.putAll(transParams)
        }
        AnalyticsHub.getInstance().trackEvent("hh_listening_accept_ck", omegaParams)
    }

    /**
     * 优势标
     */
    @JvmStatic
    fun trackAdvantageTag(oid: String?, productCategory: Int, tagTxt: String?) {
        val hashMap = HashMap<String, Any?>()
        // This event carries a fixed page field and takes no transParams, so its four keys cannot
        // be overridden.
        hashMap["page"] = PAGE_TYPE_BROADORDER
        hashMap["order_id"] = oid
        hashMap["order_type"] = productCategory
        hashMap["tag_txt"] = tagTxt
        AnalyticsHub.getInstance().trackEvent("hh_advantage_tag_sw", hashMap)
    }

    /**
     * 过滤的订单
     */
    @JvmStatic
    fun trackOrderFiltered(oids: String?, pushToken: String?, filterReason: Int) {
        val omegaParams = mapOf(
                "oids" to oids,
                "push_token" to pushToken,
                "filter_keys" to filterReason
        )
        AnalyticsHub.getInstance().trackEvent("hh_order_filtered_en", omegaParams)
    }

    /**
     * Confirm event for the sfc card, built the same way as trackGrabOrderCardConfirm.
     */
    @JvmStatic
    fun trackSfcGrabOrderCardConfirm(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
        omegaParams["order_type"] = productCategory
        if (transParams != null) {
            omegaParams.putAll(transParams)
        }
        AnalyticsHub.getInstance().trackEvent("hh_sfc_grab_order_card_confirm_ck", omegaParams)
    }

    /**
     * 听单
     * 引导用户去完单
     * 引导sw
     *
     * @param oid
     * @param productCategory
     * @param transParams
     */
    @JvmStatic
    fun trackListeningOrderInCard(oid: String, productCategory: Int,
                                  transParams: Map<String, Any?>?) {
        // Event for the listening card's prompt to finish an order in progress; payload built as
        // in trackListeningAccept.
        val omegaParams = HashMap<String?, Any?>()
        omegaParams["order_id"] = oid
        omegaParams["order_type"] = productCategory
        if (transParams != null) {
            omegaParams.putAll(transParams)
        }
        AnalyticsHub.getInstance().trackEvent("hh_listening_orderincard_sw", omegaParams)
    }

    }
}
