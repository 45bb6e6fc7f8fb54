/*
 * Reports analytics events from the order-serving, trip-end, trip-cancel and in-trip safety
 * screens. Each companion method builds a small parameter map and passes it with a fixed event
 * name to `AnalyticsHub.getInstance().trackEvent`; a few methods send only the event name. Some
 * methods also read the business id and car level from the `BusinessInfo` singleton at the moment
 * of the call. Nothing is stored between calls, so the methods can be called in any order. The
 * handling of a missing id differs by method: some put `null` into the map, some leave the key
 * out, and some send an empty string.
 */
package com.peltelin.driver.order_serving

import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.BusinessInfo
import com.peltelin.driver.util.StringUtil

/**
 * The class has no instance members. Every tracker is in the companion object, so Kotlin callers
 * write `ServingOmegaUtil.trackX(...)` and never create an instance.
 */
class ServingOmegaUtil {
    companion object {
        /**
         * These page names are only referenced from outside this class. `trackOrderServingMore`
         * and the trip-end methods write the same text as their own literals, so renaming a
         * constant here does not change the events those methods send.
         */
        const val PAGE_TYPE_ORDER_SERVING = "order_serving"
        const val PAGE_TYPE_ORDER_SERVING_BILL = "order_serving_bill"
        const val PAGE_TYPE_ORDER_SERVING_MORE = "order_serving_more"
        const val PAGE_TYPE_TRIP_CANCEL = "trip_cancel"
        const val PAGE_TYPE_TRIP_END = "trip_end"

        @JvmStatic
        fun trackTripFinishOffYet(page: String) {
            val map = HashMap<String, Any?>()
            // The caller's page string is sent unchanged. Callers are expected to pass one of the
            // `PAGE_TYPE_*` constants.
            map["page"] = page
            AnalyticsHub.getInstance().trackEvent("hh_tripFinish_offYet_ck", map)
        }

        @JvmStatic
        fun trackTechOrderCancelType1(oid: String?) {
            // The five `trackTechOrderCancelType*` methods send the same event name and differ
            // only in the integer `type`. For example, `trackTechOrderCancelType3("a1")` sends
            // `{oid=a1, type=3}`. A `null` oid stays in the map as a null value, because `mapOf`
            // does not drop nulls.
            AnalyticsHub.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf("oid" to oid, "type" to 1)
            )
        }

        @JvmStatic
        fun trackTechOrderCancelType2(oid: String?) {
            AnalyticsHub.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf("oid" to oid, "type" to 2)
            )
        }

        @JvmStatic
        fun trackTechOrderCancelType3(oid: String?) {
            AnalyticsHub.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf("oid" to oid, "type" to 3)
            )
        }

        @JvmStatic
        fun trackTechOrderCancelType4(oid: String?) {
            AnalyticsHub.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf("oid" to oid, "type" to 4)
            )
        }

        @JvmStatic
        fun trackTechOrderCancelType5(oid: String?) {
            AnalyticsHub.getInstance().trackEvent(
                "tech_order_cancel",
                mapOf("oid" to oid, "type" to 5)
            )
        }

        @JvmStatic
        fun trackPickupSuborder(orderId: String?, travelId: String?, orderStatus: Int) {
            // `orderStatus` is a primitive `Int` and is boxed into the map, so this key always has
            // a value. The two ids can be null.
            AnalyticsHub.getInstance().trackEvent(
                "hh_sfc_pickup_suborder_ck",
                mapOf(
                    "order_id" to orderId,
                    "travel_id" to travelId,
                    "order_status" to orderStatus
                )
            )
        }

        @JvmStatic
        fun trackMorePickupOrderClick(page: String, travelId: String?) {
            AnalyticsHub.getInstance().trackEvent(
                "hh_sfc_more_pickuporder_ck",
                mapOf(
                    "page" to page,
                    "travel_id" to travelId
                )
            )
        }

        @JvmStatic
        fun trackOrderServingMore(orderId: String?, travelId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = "order_serving_more"
            // The business id and car level are read at the moment of the event. The event
            // therefore reflects whatever `BusinessInfo` holds then, not the values from when the
            // order was taken.
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["travel_id"] = travelId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            AnalyticsHub.getInstance().trackEvent("hh_110_ck", map)
        }

        @JvmStatic
        fun trackTripFinishPrice(orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = "trip_end"
            map["order_id"] = orderId
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_price_ck", map)
        }

        @JvmStatic
        fun trackTripFinishBlackCardSwitch(page: String?, orderId: String?) {
            // The four black-card trackers below build maps with the same shape: page, business
            // id, order id and car level. The caller supplies the page, and it may be null.
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_blackcard_sw", map)
        }

        @JvmStatic
        fun trackTripFinishBlackCardOk(page: String?, orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_blackcardok_ck", map)
        }

        @JvmStatic
        fun trackBlackCardCancel(page: String?, orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_blackcardcancel_ck", map)
        }

        @JvmStatic
        fun trackTripFinishBlack(page: String?, orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_black_ck", map)
        }

        @JvmStatic
        fun trackTripFinishMaskSwitch(orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = "trip_end"
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            // When `StringUtil.isNullOrEmpty` reports true, the value is replaced with `""`. This
            // keeps the `order_id` key present with a non-null value instead of sending `null`.
            map["order_id"] = if (StringUtil.isNullOrEmpty(orderId)) "" else orderId
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_mask_sw", map)
        }

        @JvmStatic
        fun trackTripFinishMaskAnswer(
            orderId: String?,
            stateEvaluate: Int,
            answerTxt: String?,
            questionId: String?,
            answerStage: Int
        ) {
            val map = HashMap<String, Any?>()
            // The page is fixed to the trip-end literal. The remaining keys describe one answer to
            // the mask question on that page.
            map["page"] = "trip_end"
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            map["order_id"] = if (StringUtil.isNullOrEmpty(orderId)) "" else orderId
            map["answer_txt"] = if (StringUtil.isNullOrEmpty(answerTxt)) "" else answerTxt
            map["question_id"] = if (StringUtil.isNullOrEmpty(questionId)) "" else questionId
            // `answer_stage` is sent as the raw integer, with no normalisation. The three string
            // fields use the `""` substitution shown above.
            map["answer_stage"] = answerStage
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_mask_answer_ck", map)
        }

        @JvmStatic
        fun trackTripFinishCommentClose() {
            // This call uses the overload without a map, so the event carries no parameters at
            // all.
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_comt_close_ck")
        }

        @JvmStatic
        fun trackTripFinishCommentDetail(btTxt: String?) {
            val map = HashMap<String?, Any?>()

            // A null or empty button text is sent as `""`. The `bt_txt` key is therefore always
            // present in the detail, more and submit comment events.
            val str = if (StringUtil.isNullOrEmpty(btTxt)) "" else btTxt
            map["bt_txt"] = str

            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_comt_detail_ck", map)
        }

        @JvmStatic
        fun trackTripFinishCommentMore(btTxt: String?) {
            val map = HashMap<String?, Any?>()

            val str = if (StringUtil.isNullOrEmpty(btTxt)) "" else btTxt
            map["bt_txt"] = str

            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_comt_more_ck", map)
        }

        @JvmStatic
        fun trackTripFinishCommentSubmit(btTxt: String?) {
            val map = HashMap<String?, Any?>()

            val str = if (StringUtil.isNullOrEmpty(btTxt)) "" else btTxt
            map["bt_txt"] = str

            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_comt_submit_ck", map)
        }

        fun trackTripFinishEmojiCard(emojiId: Int) {
            val map = HashMap<String?, Any?>()
            // Unlike its neighbours, this method has no `@JvmStatic`. From Java it is reached only
            // through `Companion`.
            map["emoji_id"] = emojiId
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_comtemoji_card_ck", map)
        }

        fun trackTripConfirmPassengerAdd(orderId: String?) {
            val map = HashMap<String, Any?>()
            // Here a null order id leaves the key out entirely rather than sending `null` or `""`.
            // For example, `trackTripConfirmPassengerAdd(null)` sends an empty map, while `"a1"`
            // sends `{order_id=a1}`. An empty string is still sent as is, because only null is
            // checked.
            if (orderId != null) {
                map["order_id"] = orderId
            }

            AnalyticsHub.getInstance().trackEvent("hh_trip_confirm_passadd_ck", map)
        }

        fun trackTripConfirmPassengerAddSwitch(orderId: String?) {
            val map = HashMap<String, Any?>()
            if (orderId != null) {
                map["order_id"] = orderId
            }

            AnalyticsHub.getInstance().trackEvent("hh_trip_confirm_passadd_sw", map)
        }

        @JvmStatic
        fun trackNavCardStart() {
            AnalyticsHub.getInstance().trackEvent("hh_trip_navcardstart_ck")
        }

        @JvmStatic
        fun trackNavCardClose() {
            AnalyticsHub.getInstance().trackEvent("hh_trip_navcardclose_ck")
        }

        fun trackDrunkCheck(orderId: String?) {
            val map = HashMap<String, Any?>()
            // The drunk-passenger trackers from here on use the same rule: `order_id` is added
            // only when non-null.
            if (orderId != null) {
                map["order_id"] = orderId
            }

            AnalyticsHub.getInstance().trackEvent("hh_secur_pas_drunk_ck", map)
        }

        @JvmStatic
        fun trackDrunkCardClick(orderId: String?) {
            val map = HashMap<String, Any?>()
            if (orderId != null) {
                // `map.put` is equivalent to the index assignment used elsewhere. The returned
                // previous value is ignored, and it is always null on a fresh map.
                map.put("order_id", orderId)
            }

            AnalyticsHub.getInstance().trackEvent("hh_trip_drunkcard_ck", map)
        }

        @JvmStatic
        fun trackDrunkCardSwitch(orderId: String?) {
            val map = HashMap<String, Any?>()
            if (orderId != null) {
                map.put("order_id", orderId)
            }

            AnalyticsHub.getInstance().trackEvent("hh_trip_drunkcard_sw", map)
        }

        fun trackDrunkConfirmYes(orderId: String?) {
            val map = HashMap<String, Any?>()
            if (orderId != null) {
                map.put("order_id", orderId)
            }

            AnalyticsHub.getInstance().trackEvent("hh_secur_pas_drunk_confirm_yes_ck", map)
        }

        fun trackDrunkConfirmNo(orderId: String?) {
            val map = HashMap<String, Any?>()
            if (orderId != null) {
                map.put("order_id", orderId)
            }

            AnalyticsHub.getInstance().trackEvent("hh_secur_pas_drunk_confirm_no_ck", map)
        }

        fun trackDrunkConfirmCardSwitch(orderId: String?) {
            val map = HashMap<String, Any?>()
            if (orderId != null) {
                map.put("order_id", orderId)
            }

            AnalyticsHub.getInstance().trackEvent("hh_secur_pas_drunk_confirm_card_sw", map)
        }

        @JvmStatic
        fun trackPassengerVerifyCodeSwitch(orderId: String?) {
            val map = HashMap<String?, Any?>()
            // Like the comment trackers, this maps null or empty to `""`, so `order_id` is always
            // present.
            val str = if (StringUtil.isNullOrEmpty(orderId)) "" else orderId
            map["order_id"] = str
            AnalyticsHub.getInstance().trackEvent("hh_pas_verify_code_pg_sw", map)
        }

        @JvmStatic
        fun trackMoreOfflineButtonClick() {
            AnalyticsHub.getInstance().trackEvent("hh_more_offline_bt_ck")
        }

        @JvmStatic
        fun trackMoreOfflineButtonSwitch(orderId: String?) {
            val map = HashMap<String, Any?>()
            // This method stores the order id without any check. A null argument puts a null value
            // under `order_id`.
            map["order_id"] = orderId
            AnalyticsHub.getInstance().trackEvent("hh_more_offline_bt_sw", map)
        }

        fun trackDriverInquiryClick(orderId: String?, askTxt: String?, answerText: String) {
            val map = HashMap<String, Any?>()
            // `order_id` and `ask_txt` are each added only when non-null. `answerText` is a
            // non-null parameter, so `answer_txt` is always sent.
            if (orderId != null) {
                map.put("order_id", orderId)
            }

            if (askTxt != null) {
                map.put("ask_txt", askTxt)
            }

            map.put("answer_txt", answerText)

            AnalyticsHub.getInstance().trackEvent("hh_secur_dri_inquiry_ck", map)
        }

        fun trackDriverInquirySwitch(orderId: String?, questionText: String) {
            val map = HashMap<String?, Any?>()
            if (orderId != null) {
                map.put("order_id", orderId)
            }
            // The question text is non-null, so `ask_txt` is always present. Only `order_id` can
            // be missing.
            map.put("ask_txt", questionText)
            AnalyticsHub.getInstance().trackEvent("hh_secur_dri_inquiry_sw", map)
        }

        @JvmStatic
        fun trackIllegalOrderStatus(oid: String?) {
            // This technical event shares the `oid` key with the cancel events. A null id is kept
            // as a null value.
            AnalyticsHub.getInstance().trackEvent("tech_order_status_illegal", mapOf("oid" to oid))
        }

        @JvmStatic
        fun trackEvaluateOptionState(optionState: Int) {
            // The option state is sent as the caller's integer, with no range check.
            AnalyticsHub.getInstance().trackEvent("hh_tripfinish_evaluate_option_sw", mapOf("option_state" to optionState))
        }
    }
}
