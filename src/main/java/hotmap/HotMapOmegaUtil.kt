/*
 * Reports hot-map page analytics events through the shared AnalyticsHub instance, one method per
 * user action or impression. Most methods send a fixed event name with no parameters, while the
 * rest first build a HashMap of parameters. Card show and card click both use
 * buildRecommendParams, so they carry the same recommendation fields, and click also adds the
 * online state. No method keeps state, so the calls can come in any order.
 */
package hotmap

import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse
import com.didi.sdk.business.core.hotmap.mode.RecommendTag
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse
import com.didi.sdk.tools.utils.TextUtil
import iu.CollectionUtils

object HotMapOmegaUtil {

    const val PAGE_HOT_MAP = "hotmap"

    /**
     * 刷新按钮点击
     */
    fun trackRefreshClick() {
        AnalyticsHub.instance().track("hh_hotmap_refresh_ck")
    }

    /**
     * 返回按钮点击
     */
    fun trackBackClick() {
        AnalyticsHub.instance().track("hh_hotmap_back_ck")
    }

    /**
     * 双按钮弹窗点击
     */
    fun trackPopupBothButtonClick() {
        AnalyticsHub.instance().track("hh_hotmap_popup_bothbt_ck")
    }

    /**
     * 地图上推荐POI 显示
     */
    fun trackRecommendPoiShow(poiNum:Int) {
        val params = HashMap<String, Any>()
        params["poi_num"] = poiNum
        AnalyticsHub.instance().track("hh_hotmap_recommend_poi_sw", params)
    }

    /**
     * 页面显示
     */
    fun trackPageShow() {
        AnalyticsHub.instance().track("hh_hotmap_pg_sw")
    }

    /**
     * 推荐卡片的含义指引点击
     */
    fun trackRecommendPoiGuideClick(list : List<RecommendTag>?) {
        // Sends no event at all when CollectionUtils reports the list empty.
        if (CollectionUtils.isEmpty(list)) return
        val builder = StringBuilder()
        list?.forEachIndexed { index, item ->
            if (!TextUtil.isEmpty(item.tagName)) {
                builder.append(item.tagName)
                // Whether a comma is added depends on the position in the whole list, not on how
                // many names were appended. So a blank last tag leaves a trailing comma: names
                // ["A","B",""] give "A,B,".
                if (index < list.size - 1) {
                    builder.append(",")
                }
            }
        }
        val params = HashMap<String, Any>()
        params["hot_tag"] = builder.toString()
        AnalyticsHub.instance().track("hh_hotmap_recommend_poi_guide_ck", params)
    }

    /**
     * 推荐模块显示
     */
    fun trackRecommendModuleShow() {
        AnalyticsHub.instance().track("hh_hotmap_recommend_module_sw")
    }

    /**
     * 推荐卡片点击
     */
    fun trackRecommendCardClick(recommend: RecommendListResponse.RecommendItem?) {
        val params = HashMap<String, Any?>()
        params.putAll(buildRecommendParams(recommend))
        // Records whether OnlineStateBusinessService reports the driver online at the moment of
        // the click.
        params["online_status"] = if (OnlineStateBusinessService.getInstance().isOnline) 1 else 0
        AnalyticsHub.instance().track("hh_hotmap_recommend_card_ck", params)
    }

    /**
     * 弹窗显示
     */
    fun trackPopupShow() {
        AnalyticsHub.instance().track("hh_hotmap_popup_sw")
    }

    /**
     * 弹窗点击关闭
     */
    fun trackPopupCloseClick(popupText:String?) {
        val params = HashMap<String, Any>()
        // Text that TextUtil treats as empty is sent as "", so popup_txt is always present.
        params["popup_txt"] = if (TextUtil.isEmpty(popupText)) "" else popupText!!
        AnalyticsHub.instance().track("hh_hotmap_confirm_popup_close_ck", params)
    }

    /**
     * 导航卡片点击
     */
    fun trackGuideClick(center : XHotMapInfoResponse.XHotMapInfo.DispCenter?) {
        // A null center sends nothing.
        if (center != null) {
            val params = HashMap<String, Any>()
            // Each of is_red, route and time falls back to the string "0" when empty, so all three
            // keys are always sent.
            params["is_red"] = if (TextUtil.isEmpty(center.recType)) "0" else center.recType!!
            params["route"] = if (TextUtil.isEmpty(center.distDesc)) "0" else center.distDesc!!
            params["time"] = if (TextUtil.isEmpty(center.etaDesc)) "0" else center.etaDesc!!
            AnalyticsHub.instance().track("hh_hotmap_guide_ck", params)
        }
    }

    /**
     * 路况按钮点击
     */
    fun trackRoadStatusClick() {
        AnalyticsHub.instance().track("hh_hotmap_road_status_ck")
    }

    /**
     * Adds each key only when it has a value: hot_tag for a non-empty hot tag name, distance when
     * it is non-null, and feature_tag for the comma-joined tag names. A null recommend gives an
     * empty map.
     */
    private fun buildRecommendParams(recommend: RecommendListResponse.RecommendItem?): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        if (!TextUtil.isEmpty(recommend?.hotTag?.tagName)) {
            params["hot_tag"] = recommend?.hotTag?.tagName
        }
        recommend?.distance?.let {
            params["distance"] = it
        }
        val builder = StringBuilder()
        recommend?.tags?.forEachIndexed { index, item ->
            if (!TextUtil.isEmpty(item.tagName)) {
                builder.append(item.tagName)
                // Same position-based comma rule as above: tags ["near",""] give "near,".
                if (index < (recommend?.tags?.size ?: 0) - 1) {
                    builder.append(",")
                }
            }
        }
        val desc = builder.toString()
        if (!TextUtil.isEmpty(desc)) {
            params["feature_tag"] = desc
        }
        return params
    }

    fun trackRecommendCardShow(recommend: RecommendListResponse.RecommendItem?) {
        val params = HashMap<String, Any?>()
        params.putAll(buildRecommendParams(recommend))
        AnalyticsHub.instance().track("hh_hotmap_recommend_card_sw", params)
    }

    fun trackPopupOnlyButtonClick() {
        AnalyticsHub.instance().track("hh_hotmap_popup_onlybt_ck")
    }
}
