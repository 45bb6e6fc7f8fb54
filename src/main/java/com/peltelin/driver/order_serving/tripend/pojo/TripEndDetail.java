/*
 * Gson-mapped model for the trip-end page, extending the per-order model with page-level data:
 * totals, an order list, cards, tags, popups, fee guidance, cancel-pricing text and countdown
 * settings. Nested static classes mirror nested JSON objects and hold only fields. Three helpers
 * derive values from the raw fields. getAllOrders flattens this object and orderList into one
 * list, hasOrder tests whether this object carries an order id, and isFeeDetailShown turns the
 * integer switch into a boolean.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;

import utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Inheriting TripEndOrderInfo lets the page response itself act as an order, so getAllOrders can
 * put it in the same list as the entries of orderList.
 */
public class TripEndDetail extends TripEndOrderInfo {

    @SerializedName("total_fee")
    public String totalFee;
    @SerializedName("currency_symbol")
    public String currencySymbol;
    @SerializedName("order_list")
    public List<TripEndOrderInfo> orderList;
    @SerializedName("page_title")
    public String pageTitle;
    @SerializedName("serial_order_id")
    public String serialOid;
    @SerializedName("sub_icon")
    public String subIcon;
    @SerializedName("sub_text")
    public String subText;
    @SerializedName("fee_tag")
    public PickupFeeTag feeTag;
    @SerializedName("top_tag_list")
    public ArrayList<Tags> topTags;
    @SerializedName("right_card")
    public RightCard rightCard;
    @SerializedName("soter_detail")
    public SoterDetail soterDetail;
    @SerializedName("common_cards")
    public List<CommonCard> commonCards;
    @SerializedName("play_txt")
    public String playTxt;
    @SerializedName("dest_remind")
    public String destRemind;
    @SerializedName("customer_link")
    public String customerLink;
    @SerializedName("driver_level_icon")
    public String driverLevelIcon;
    @SerializedName("small_tag_info")
    public ArrayList<TagEntity> tagEntities;
    @SerializedName("pop_info")
    public PopInfo popInfo;
    @SerializedName("surprise_income_info")
    public SurpriseIncomeInfo surpriseIncomeInfo;
    @SerializedName("evaluate_info")
    public EvaluateInfo evaluateInfo;
    @SerializedName("empty_fee_order_detail")
    public EmptyFeeOrderDetail emptyFeeOrderDetail;
    @SerializedName("special_price_tag")
    public FeeTips feeTips;

    /**
     * 费用明细开关：0n不展示 1n展示
     */
    @SerializedName("is_show_fee_detail")
    public int isShowFeeDetail;

    // 取消定价 展示信息
    @SerializedName("pay_status_title")
    public String payStatusTitle;
    @SerializedName("pay_status_message")
    public String payStatusMessage;

    @SerializedName("countdown_title")
    public String countdownTitle;
    /**
     * Stays 0 when the key is absent from the JSON, because this is a primitive int.
     */
    @SerializedName("countdown_seconds")
    public int countdownSeconds;
    @SerializedName("control_title")
    public String controlTitle;

    @SerializedName("service_control_detail")
    // 后台配置的取消透出文案
    public TripEndCancelControlDetail controlDetail;

    /**
     * Pairs a numeric type with dialog data received ready-made in hook_info, unlike BanInfo,
     * which builds its dialog locally.
     */
    public class PopInfo {

        @SerializedName("type")
        public int type;

        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hookInfo;
    }

    /**
     * 行程结束页列表item节点
     */
    public static class CommonCard {

        @SerializedName("title")
        public String title;

        @SerializedName("sub_title")
        public String subTitle;

        @SerializedName("icon")
        public String icon;

        @SerializedName("fee_text")
        public String feeText;

        @SerializedName("url")
        public String url;
    }

    /**
     * 空驶费标签
     */
    public static class PickupFeeTag {
        @SerializedName("status_text")
        public String statusText;

        @SerializedName("icon")
        public String icon;

        @SerializedName("text")
        public String text;
    }

    /**
     * 特价标签
     */
    public static class FeeTips {
        @SerializedName("background_color")
        public String backgroundColor;

        @SerializedName("font_color")
        public String fontColor;

        @SerializedName("text")
        public String feeTipsText;

        @SerializedName("icon")
        public String feeTipsIcon;

        @SerializedName("url")
        public String url;
    }

    public static class Tags {
        @SerializedName("icon_url")
        public String iconUrl;
    }

    /**
     * 空驶费引导
     */
    public static class EmptyFeeOrderDetail {
        @SerializedName("status")
        public String status;

        @SerializedName("title")
        public String title;

        @SerializedName("empty_drive_url")
        public String emptyDriveUrl;

        @SerializedName("empty_drive_reward")
        public EmptyDriveReward emptyDriveReward;

        public static class EmptyDriveReward {
            @SerializedName("rights_name")
            public String rightsName;

            @SerializedName("status_desc")
            public String statusDesc;

            @SerializedName("condition_results")
            public List<ConditionResult> conditionResultList;

            public static class ConditionResult {
                @SerializedName("condition_name")
                public String conditionName;

                @SerializedName("judge_result_icon_url")
                public String judgeResultIcon;
            }
        }
    }

    /**
     * Returns a new list on every call, so callers can change it without touching orderList.
     * Example: oid "A" plus an orderList of two orders gives three entries with this object first;
     * an empty oid and a null orderList give an empty list, never null.
     */
    public List<TripEndOrderInfo> getAllOrders() {
        List<TripEndOrderInfo> tripEndOrderInfos = new ArrayList<>();
        // The top-level object counts as an order only when its id is non-empty, which is the same
        // test hasOrder uses.
        if (!TextUtil.isEmpty(this.oid)) {
            tripEndOrderInfos.add(this);
        }
        if (!CollectionUtils.isEmpty(this.orderList)) {
            tripEndOrderInfos.addAll(this.orderList);
        }
        return tripEndOrderInfos;
    }

    public boolean isFeeDetailShown() {
        // Any value other than exactly 1 reads as hidden.
        return isShowFeeDetail == 1;
    }

    /**
     * True when the page response itself carries an order id, whether or not orderList has
     * entries.
     */
    public boolean hasOrder(){
        return !TextUtil.isEmpty(this.oid);
    }
}
