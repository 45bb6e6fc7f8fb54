/*
 * String constants for analytics tracking through the Omega SDK. EventId holds event names, which
 * are passed as the first argument of OmegaUtils.trackEvent. EventKey holds keys for the parameter
 * map sent with an event. OmegaUtils writes five of those keys itself on every call that finds pay
 * params: businessId, orderId, orderStatus, carLevel and source. Only the string values reach
 * Omega, so renaming a field changes no report, but editing a value changes the name or key that
 * is reported.
 */
package com.kf.universal.base.omega;

/**
 * Only a namespace for the two nested constant classes; nothing in it holds state.
 */
public class OmegaConstant {

    /**
     * Event names follow the existing comments: ids ending in "_sw" are paired with exposure (曝光)
     * and ids ending in "_ck" with clicks (点击), as the end-price group shows. The cashier ids use
     * a "fin_pay_" prefix rather than "kf_", so a search on one prefix misses them.
     */
    public static class EventId {
        // 我的订单
        /**
         * 订单详情费用项 账单使用sw
         *  kf_pay_bill_sw
         */
        public static final String payBillSwitch = "kf_pay_bill_sw";
        /**
         * 订单详情费用项 费用项 订单内容icon ck
         * kf_pay_goods_icon_ck
         */
        public static final String payGoodsIconClick = "kf_pay_goods_icon_ck";
        /**
         * 订单详情费用项 费用项 提醒
         * kf_pay_feewarning_sw
         */
        public static final String payFeeWarningSwitch = "kf_pay_feewarning_sw";
        /**
         * 订单详情费用项 费用项 提醒 点击
         * kf_pay_feewarning_ck
         */
        public static final String payFeeWarningClick = "kf_pay_feewarning_ck";
        /**
         * 订单详情费用项 账单 账单icon点击
         * kf_pay_page_bill_ck
         */
        public static final String payPageBillClick = "kf_pay_page_bill_ck";

        /**
         * 收银台 cashierSwitch
         * fin_pay_xzyf_cashier_sw
         */
        public static final String cashierSwitch = "fin_pay_xzyf_cashier_sw";
        //收银台 cashierContractSwitch
        public static final String cashierContractSwitch = "fin_pay_xzyf_cashier_contract_sw";
        //收银台 cashierContractClick
        public static final String cashierContractClick = "fin_pay_xzyf_cashier_contract_ck";

        //收银台 cashierPolicySelectboxClick
        public static final String cashierPolicySelectboxClick = "fin_pay_xzyf_cashier_policy_selectbox_ck";

        //经济卡
        public static final String payEconomicCardSwitch = "kf_pay_economic_card_sw";
        //经济卡 按钮点击事件
        public static final String payEconomicCardButtonClick = "kf_pay_economic_card_button_ck";

        // 账单
        // kf_pay_page_bill_refund_ck
        public static final String payPageBillRefundClick = "kf_pay_page_bill_refund_ck";

        // kf_pay_goods_tag_sw
        public static final String payGoodsTagSwitch = "kf_pay_goods_tag_sw";
        /**
         * The value mixes camelCase ("payIt") into an otherwise snake_case id, and it must stay
         * exactly as written because the string is matched as is.
         */
        public static final String payItClick = "kf_pay_payIt_ck";
        // kf_pay_payIt_success_sw
        public static final String payItSuccessSwitch = "kf_pay_payIt_success_sw";
        /**
         * Click on a payment method in the pay page, as opposed to the bubble payment-method
         * events below.
         */
        public static final String payPayWayClick = "kf_pay_payWay_ck";

        // 预支付
        public static final String bubblePrePayAgreeClick = "kf_bubble_prePay_agree_ck";
        /**
         * Pre-pay bubble events come in exposure and click pairs: prePay shown with agree, ok and
         * item clicks, and payWay shown with ok and item clicks.
         */
        public static final String bubblePayWayOkClick = "kf_bubble_payWay_ok_ck";
        public static final String bubblePrePaySwitch = "kf_bubble_prePay_sw";
        public static final String bubblePayWaySwitch = "kf_bubble_payWay_sw";
        public static final String bubblePrePayOkClick = "kf_bubble_prePay_ok_ck";
        public static final String bubblePrePayItemClick = "kf_bubble_prePay_item_ck";
        /**
         * Exposure of the monthly-pay part of the pre-pay bubble; it has no matching click id
         * here.
         */
        public static final String bubblePrePayMonthPaySwitch = "kf_bubble_prePay_monthPay_sw";
        public static final String bubblePayWayItemClick = "kf_bubble_payWay_item_ck";

        // 默认支付方式
        public static final String payDefaultChannel = "kf_pay_default_channel";

        // 封顶价

        public static final String endPriceExplainSwitch = "kf_end_price_explain_sw"; //  价格说明曝光
        public static final String endPriceExplainClick = "kf_end_price_explain_ck"; // 价格说明点击
        public static final String endPriceQuestionsSwitch = "kf_end_price_questions_sw";// 常见问题曝光
        public static final String endPriceQuestionsClick = "kf_end_price_questions_ck"; //  常见问题点击
    }


    /**
     * Keys of the parameter map sent with an event. OmegaUtils.trackEvent overwrites any caller
     * entry under businessId, orderId, orderStatus, carLevel or source whenever pay params are
     * stored. carLevel's value "carlevel" has no underscore, unlike the other snake_case keys.
     */
    public static class EventKey {
        /**
         * 订单状态
         * */
        public static final String orderStatus = "order_status";

        /**
         * 订单乘车人认证状态
         */
        public static final String realnameStatus = "realname_status";

        /**
         * 订单乘车人认证名称
         */
        public static final String realnameName = "realname_name";

        /**
         * 免密支付授权状态
         */
        public static final String authorizationStatus = "authorization_status";

        /**
         * 合同名称
         */
        public static final String contractName = "contract_name";

        /**
         * 大账单展示状态
         */
        public static final String billStatus = "bill_status";

        /**
         * 支付模式
         */
        public static final String payModel = "pay_model";

        /**
         * 支付渠道id
         */
        public static final String payChannel = "pay_channel";

        /**
         * 默认选中
         */
        public static final String defaultCheckbox = "default_checkbox";


        /**
         * 订单场景
         */
        public static final String scene = "scene";

        /**
         * 收银台展示状态
         */
        public static final String cashShowStatus = "cash_show_status";

        /**
         * 费用项的唯一id
         */
        public static final String detailId = "detail_id";

        /**
         * sku唯一id
         */
        public static final String skuId = "sku_id";

        /**
         * sku类型
         */
        public static final String skuType = "sku_type";
        /**
         * 提示类型
         */
        public static final String feeTipType = "fee_tip_type";

        /**
         *公共参数
         * 订单车辆类型
         */
        public static final String carLevel = "carlevel";

        /**
         * 状态
         */
        public static final String status = "status";

        /**
         * 类型
         */
        public static final String type = "type";


        /**
         *公共参数
         * 来源标识
         */
        public static final String source = "source";

        /**
         * 全屏标识
         */
        public static final String isFullScreen = "is_full_screen";


        /**
         *公共参数
         * 业务线id
         */
        public static final String businessId = "business_id";


        /**
         *公共参数
         * 订单id
         */
        public static final String orderId = "order_id";

        /**
         * 标题
         */
        public static final String title = "title";

        /**
         * 支付方式
         */
        public static final String payType = "pay_type";
    }

}
