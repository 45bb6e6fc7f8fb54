/*
 * Sends analytics events for the address selector through Omega.trackEvent. Each method fills a
 * fresh HashMap with attributes, mostly entrance_page_id and caller_id from PoiSelectParam plus
 * POI, query or city details. It then picks the event name and page_id from addressType. Most
 * methods that take a PoiSelectParam send nothing for an addressType outside the values they test.
 * trackQueryCityClick also reads the page code in PageTypeHolder, so it depends on
 * setCurrentPageCode having been called first.
 */
package com.sdk.address.util;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.HashMap;
import java.util.Map;

import util.CollectionUtils;

/**
 * 地址选择器埋点
 * addressType: 1 上车, 2 下车, 3 家, 4 公司
 */
public class PoiSelectorAddressTracker {

    public static final String trackName = "PoiSelectorAddressTrack";

    /**
     * 点击取消按钮
     */
    public static void trackCancelClick(PoiSelectParam param) {
        // A null param ends the call before any map is built, so no event is sent. Every method
        // below that takes a PoiSelectParam starts with the same guard.
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", param.entrancePageId);
        map.put("caller_id", param.callerId);

        // Each branch sets a page_id and fires its own event. Home (3) and company (4) share one
        // event name and differ only in page_id, and any other addressType sends nothing.
        if (param.addressType == 1) {
            map.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromcancel_ck", map);

        } else if (param.addressType == 2) {
            map.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_toback_ck", map);

        } else if (param.addressType == 3) {
            map.put("page_id", "home");
            Omega.trackEvent("map_homecompany_setting_cancel_ck", map);

        } else if (param.addressType == 4) {
            map.put("page_id", "company");
            Omega.trackEvent("map_homecompany_setting_cancel_ck", map);

        }
    }

    /**
     * 点击城市切换列表
     */
    public static void trackCityListClick(PoiSelectParam param, String displayName, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", param.entrancePageId);
        map.put("caller_id", param.callerId);
        map.put("display_name", displayName);
        // A null or empty query is stored as an empty string, so the query key is always present
        // with a non-null value. display_name is stored as given, even null.
        map.put("query", TextUtils.isEmpty(query) ? "" :  query);

        if (param.addressType == 1) {
            map.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromlistcity_ck", map);

        } else if (param.addressType == 2) {
            map.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_tolistcity_ck", map);

        }
    }

    /**
     * 点击输入框切换城市
     */
    public static void trackQueryCityClick(PoiSelectParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", param.entrancePageId);
        map.put("caller_id", param.callerId);
        map.put("query", TextUtils.isEmpty(query) ? "" :  query);

        // The page code is a static shared through PageTypeHolder.setCurrentPageCode. Unless it
        // equals PAGE_CODE_102 at call time, nothing is sent, whatever the addressType. With the
        // initial value of -1 this method sends nothing.
        int currentPage = PageTypeHolder.getCurrentPageCode();
        if (currentPage == PageTypeHolder.PAGE_CODE_102) {
            if (param.addressType == 1) {
                map.put("page_id", "indvpickup");
                Omega.trackEvent("didisix_indvpickup_fromqrycity_ck", map);

            } else if (param.addressType == 2) {
                map.put("page_id", "indvdestination");
                Omega.trackEvent("didisix_destconfirm_toqrycity_ck", map);

            }
        }
    }

    /**
     * 记录常用地址保存及取消的开关组件值
     */
    public static void trackSaveCommonAddressSwitch() {
        // The map stays empty, so the event carries no attributes; only the fact of the call is
        // recorded.
        Map<String, Object> map = new HashMap<>();
        Omega.trackEvent("kf_sug_save_common_address_sw", map);
    }

    /**
     * 记录保存homeAddress和CompanyAddress到服务器
     */
    public static void trackSaveCommonAddressResult(boolean isSuccess) {
        Map<String, Object> map = new HashMap<>();
        // The outcome is recorded as the integer 1 or 0 rather than a boolean; for example, a
        // failed save sends result=0.
        if (isSuccess) {
            map.put("result", 1);
        } else {
            map.put("result", 0);
        }

        Omega.trackEvent("kf_sug_save_common_address_ck", map);
    }

    /**
     * 记录设置常用地址入口按钮的点击
     */
    public static void trackSetAddressClick(final String addressType, final String btType) {
        // There is no null guard here: both arguments are stored as given, and HashMap accepts
        // null values, so null arguments still produce an event.
        Map<String, Object> map = new HashMap<>();
        map.put("address_type", addressType);
        map.put("bt_type", btType);
        Omega.trackEvent("kf_sug_set_address_ck", map);
    }

    /**
     * 点击 返回上一页、关闭页面
     */
    public static void trackBackClick(final PoiSelectParam poiSelectParam) {

        if (poiSelectParam == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("caller_id", poiSelectParam.callerId);
        map.put("entrance_page_id", poiSelectParam.entrancePageId);

        // This is the same four-way split as the cancel event: home and company share one event
        // name and are told apart by page_id.
        if (poiSelectParam.addressType == 1) {
            map.put("page_id", "indvpickup");
            Omega.trackEvent("map_indvpickup_back_ck", map);

        } else if (poiSelectParam.addressType == 2) {
            map.put("page_id", "indvdestination");
            Omega.trackEvent("map_destconfirm_back_ck", map);

        } else if (poiSelectParam.addressType == 3) {
            map.put("page_id", "home");
            Omega.trackEvent("map_homecompany_setting_back_ck", map);

        } else if (poiSelectParam.addressType == 4) {
            map.put("page_id", "company");
            Omega.trackEvent("map_homecompany_setting_back_ck", map);
        }
    }

    /**
     * 点击页面提示
     * @param rank 下标
     * @param rankSub 子排名
     * @param waitTime 等待时间
     * @param query 输入文案
     */
    public static void trackSuggestionListClick(PoiSelectParam poiSelectParam, final int rank, final int rankSub, final long waitTime,
                                                final String query, final RpcPoi rpcPoi) {
        if (poiSelectParam == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", poiSelectParam.entrancePageId);
        map.put("caller_id", poiSelectParam.callerId);

        // 下面的参数取自 RpcPoi
        if (rpcPoi != null && rpcPoi.hasBaseInfo()) {
            map.put("display_name", rpcPoi.base_info.displayname);
            map.put("display_address", rpcPoi.base_info.address);
            map.put("poi_id", rpcPoi.base_info.poi_id);
            map.put("poi_lat", rpcPoi.base_info.lat);
            map.put("poi_lng", rpcPoi.base_info.lng);
            map.put("searchid", rpcPoi.searchId);
        }
        map.put("query", TextUtils.isEmpty(query) ? "" :  query);
        // 点击下标
        map.put("rank", rank);
        // 子排名
        map.put("rank_sub", rankSub);
        // 模糊输入建议 写死 autocomplete
        map.put("srctag", "autocomplete");
        // 等待时间
        map.put("choose_time", waitTime);

        // 取第一个poi标签
        if (rpcPoi != null && rpcPoi.hasBaseInfo()) {
            // Only the first tag's name is sent, and an empty tag list leaves tag_name out.
            if (!CollectionUtils.isEmpty(rpcPoi.base_info.poi_tag)) {
                map.put("tag_name", rpcPoi.base_info.poi_tag.get(0).name);
            }

            RpcPoiExtendInfo rpcPoiExtendInfo = rpcPoi.extend_info;
            if (rpcPoiExtendInfo != null) {
                // Unlike trackRecommendListClick, this sends the drop-off flag for both pickup and
                // destination, and only when extend_info is present.
                map.put("is_dropoff_confirm", rpcPoiExtendInfo.enableEnterConfirmDropOffPage);
            }
        }

        if (poiSelectParam.addressType == 1) {
            map.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromsuglst_ck", map);

        } else if (poiSelectParam.addressType == 2) {
            map.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_tosuglst_ck", map);

        }
    }

    public static void trackSwitchClick(final PoiSelectParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", param.entrancePageId);
        map.put("caller_id", param.callerId);

        // This event has no page_id key; the address type shows only in the event name.
        if (param.addressType == 1) {
            Omega.trackEvent("didisix_indvpickup_sw", map);

        } else if (param.addressType == 2) {
            Omega.trackEvent("didisix_destconfirm_sw", map);
        }
    }

    /**
     * 点击家的地址模块
     */
    public static void trackHomeAddressClick(final PoiSelectParam param, final RpcCommonPoi rpcPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("entrance_page_id", param.entrancePageId);// 入口页面 ID
        map.put("caller_id", param.callerId);// 页面来源调用方
        map.put("display_name", "home");// 家的地址常量，写死 home

        // Address and coordinates come from the common POI when one is given; display_name stays
        // the fixed label either way.
        if (rpcPoi != null) {
            map.put("display_address", rpcPoi.address);// 详细地址
            map.put("poi_id", rpcPoi.poi_id);// poi的 id
            map.put("poi_lng", rpcPoi.longitude);// 经度
            map.put("poi_lat", rpcPoi.latitude);// 纬度
        }

        // param.addressType 判断是上车还是下车，给埋点进行区分
        map.put("page_id", (param.addressType == 1 ?
                "indvpickup" : "indvdestination"));

        // The event is sent whenever param is non-null. Any addressType other than 1, including 3,
        // 4 or an unknown value, is reported with the destination page_id under the same event
        // name.
        Omega.trackEvent("didisix_destconfirm_tohmaddr_ck", map);
    }

    /**
     * 推荐点
     */
    public static void trackRecommendListClick(final PoiSelectParam param, final int rank, final long waitTime,
                                               final RpcPoi rpcPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("entrance_page_id", param.entrancePageId);// 入口页面 ID
        map.put("caller_id", param.callerId);// 页面来源调用方

        if (rpcPoi != null && rpcPoi.hasBaseInfo()) {
            map.put("display_name", rpcPoi.base_info.displayname);// 目的地名称
            map.put("display_address", rpcPoi.base_info.address);// 详细地址
            map.put("poi_id", rpcPoi.base_info.poi_id);// 目的地的 poi_id
            map.put("poi_lat", rpcPoi.base_info.lat);// 纬度
            map.put("poi_lng", rpcPoi.base_info.lng);// 经度
            map.put("searchid", rpcPoi.searchId);// 地址搜索 ID
        }

        map.put("rank", rank);// 排名
        map.put("choose_time", waitTime);// 等待时间
        // The fixed srctag separates recommend-list clicks from suggestion-list clicks, which send
        // autocomplete.
        map.put("srctag", "ud_recent");// 写死 ud_recent

        if (param.addressType == 1) {// param.addressType 判断是上车还是下车，给埋点进行区分
            map.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromrecomlst_ck", map);
        } else if (param.addressType == 2) {
            // Tag name and drop-off flag are added only on the destination branch, so the pickup
            // event omits them even when the POI carries them.
            if (rpcPoi != null && rpcPoi.hasBaseInfo()) {
                if (!CollectionUtils.isEmpty(rpcPoi.base_info.poi_tag)) {
                    map.put("tag_name", rpcPoi.base_info.poi_tag.get(0).name);
                }
                RpcPoiExtendInfo rpcPoiExtendInfo = rpcPoi.extend_info;
                if (rpcPoiExtendInfo != null) {
                    map.put("is_dropoff_confirm", rpcPoiExtendInfo.enableEnterConfirmDropOffPage);
                }
            }
            map.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_torecomlst_ck", map);
        }
    }

    /**
     * 使用本地缓存数据
     */
    public static void trackLocalCacheUse(final int cacheCityId, final String query,
                                          final boolean isRecommend, final boolean isSuccess, final int errorCode) {

        // Needs no PoiSelectParam and always sends exactly one of four events, chosen by
        // isRecommend and then isSuccess. For example, isRecommend=false with isSuccess=false
        // sends the suggestion-failure event with the query attached.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("cache_city_id", cacheCityId);//缓存的城市 ID
        map.put("error_code", errorCode);// 错误码

        if (isRecommend) {
            if (isSuccess) {// isSuccess 使用本地缓存的推荐点是否成功
                Omega.trackEvent("tech_map_rec_use_local_cache", map);
            } else {
                Omega.trackEvent("tech_map_rec_use_local_cache_failed", map);
            }
        } else {
            // query is added only on the suggestion path and is not normalized here, so it may be
            // null.
            map.put("query", query);
            if (isSuccess) {
                Omega.trackEvent("tech_map_sug_use_local_cache", map);
            } else {
                Omega.trackEvent("tech_map_sug_use_local_cache_failed", map);
            }
        }
    }

    /**
     * 点击公司的地址模块
     */
    public static void trackCompanyAddressClick(final PoiSelectParam param, final RpcCommonPoi rpcPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("entrance_page_id", param.entrancePageId);// 入口页面 ID
        map.put("caller_id", param.callerId);// 页面来源调用方
        // 公司地址常量，写死 company
        map.put("display_name", "company");

        if (rpcPoi != null) {
            map.put("display_address", rpcPoi.address);// 详细地址
            map.put("poi_id", rpcPoi.poi_id);// poi的 id
            map.put("poi_lng", rpcPoi.longitude);// 经度
            map.put("poi_lat", rpcPoi.latitude);// 纬度
        }
        // param.addressType 判断是上车还是下车，给埋点进行区分
        map.put("page_id", (param.addressType == 1 ?
                "indvpickup" : "indvdestination"));
        // As with the home click, any addressType except 1 is labeled as the destination page, and
        // the event is sent even when rpcPoi is null.
        Omega.trackEvent("didisix_destconfirm_towkaddr_ck", map);
    }

    /**
     * 地址框清空
     */
    public static void trackClearClick(final PoiSelectParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // 入口页面 ID
        map.put("entrance_page_id", param.entrancePageId);
        map.put("caller_id", param.callerId);
        // Only the pickup branch records the query; the destination clear event carries no query
        // key.
        if (param.addressType == 1) {
            map.put("page_id", "indvpickup");
            map.put("query", TextUtils.isEmpty(query) ? "" :  query);
            Omega.trackEvent("didisix_indvpickup_fromclear_ck", map);
        } else if (param.addressType == 2) {
            map.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_toclear_ck", map);
        }
    }

    /**
     * 点击切换城市
     */
    public static void trackSwitchCityClick(final PoiSelectParam param, RpcCity city) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // 入口页面 ID
        map.put("entrance_page_id", param.entrancePageId);
        map.put("caller_id", param.callerId);
        // City id and name are skipped when city is null, but the event is still sent.
        if (city != null) {
            map.put("city_id", city.cityId);
            map.put("city_name", city.name);
        }

        if (param.addressType == 1) {
            map.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromswtcity_ck", map);

        } else if (param.addressType == 2) {
            map.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_toswtcity_ck", map);

        }
    }

    public static void trackQuitClick(PoiSelectParam param, RpcPoi start, RpcPoi end) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // 入口页面 ID
        map.put("entrance_page_id", param.entrancePageId);
        map.put("caller_id", param.callerId);
        // Start and end coordinates are added independently, each only when that POI has base
        // info, so an event may carry one pair, both or neither.
        if (start != null && start.hasBaseInfo()) {
            map.put("from_lat", start.base_info.lat);
            map.put("from_lng", start.base_info.lng);
        }
        if (end != null && end.hasBaseInfo()) {
            map.put("to_lat", end.base_info.lat);
            map.put("to_lng", end.base_info.lng);
        }
        // The pickup quit event has no page_id or query. The destination one adds param.query as
        // stored, without the empty-string normalization other methods use.
        if (param.addressType == 1) {
            Omega.trackEvent("didisix_indvpickup_quit", map);
        } else if (param.addressType == 2) {
            map.put("query", param.query);
            Omega.trackEvent("didisix_destconfirm_quit", map);
        }
    }

    public static void trackQueryInputClick(PoiSelectParam param, String query, String searchId) {
        if (param == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // 入口页面 ID
        map.put("entrance_page_id", param.entrancePageId);
        // searchid and query are put raw, so null values reach the event as null rather than as
        // empty strings.
        map.put("searchid", searchId);
        map.put("caller_id", param.callerId);
        map.put("query", query);
        if (param.addressType == 1) {
            map.put("page_id", "indvpickup");
            Omega.trackEvent("didisix_indvpickup_fromqryinput_ck", map);
        } else if (param.addressType == 2) {
            map.put("page_id", "indvdestination");
            Omega.trackEvent("didisix_destconfirm_toqryinput_ck", map);
        }
    }

}
