/*
 * String constants for analytics. EventNameKeys holds the event names passed to Omega.trackEvent,
 * and CommonParams holds the parameter map keys. TrackingHelper reads both groups: it picks bind
 * error event names from the first and uses passenger and city keys from the second when enriching
 * events.
 */
package app.tracking3;

public class TrackingConstants {

    /**
     * Keys named Switch end in _sw and keys named Click end in _ck. TrackingHelper.trackBindError
     * only selects wechatBindError or alipayBindError from this group.
     */
    public static class EventNameKeys {

        public static final String tehuifanliSwitch = "tone_p_x_wallet_payment_tehuifanli_sw";
        public static final String tehuifanliClick = "tone_p_x_wallet_payment_tehuifanli_ck";

        /**
         * Per-channel bind error events; each is sent with an errMsg parameter by trackBindError.
         */
        public static final String payBindError = "tong_p_x_19pay__bind_error";
        public static final String wechatBindError = "tong_p_x_password_free_wechat_bind_error";
        public static final String alipayBindError = "tong_p_x_password_free_alipay_bind_error";
        public static final String netbankBindError = "tong_p_x_password_free_netbank_bind_error";
        public static final String qqBindError = "tong_p_x_password_free_qq_bind_error";

        /**
         * Sign channel events, including the cancel and confirm clicks of the close popup.
         */
        public static final String signChannelSwitch = "kf_payset_sign_channel_sw";
        public static final String signChannelClick = "kf_payset_sign_channel_ck";
        public static final String signChannelCloseClick = "kf_payset_sign_channel_close_ck";
        public static final String signChannelClosePopupCancelClick = "kf_payset_sign_channel_close_popup_cancel_ck";
        public static final String signChannelClosePopupConfirmClick = "kf_payset_sign_channel_close_popup_confirm_ck";

        /**
         * Auto-pay popup events; autoPayReturnClick ends in _bt_ck rather than plain _ck.
         */
        public static final String autoPayPopupSwitch = "kf_autopay_popup_sw";
        public static final String autoPayPopupCloseClick = "kf_autopay_popup_close_ck";
        public static final String autoPayReturnClick = "kf_autopay_return_bt_ck";
        public static final String autoPayPaywayItemClick = "kf_autopay_payway_item_ck";

        public static final String travelCardSwitch = "tone_p_x_wallet_payment_travelcard_sw";
        public static final String travelCardClick = "tone_p_x_wallet_payment_travelcard_ck";

        public static final String paymentInsuredClick = "tone_p_x_wallet_payment_payment_insured_ck";

        public static final String paymentGuideClick = "tone_p_x_wallet_payment_payment_guide_ck";
    }

    /**
     * Keys for event parameter maps; trackEventWithUser always writes passengerId and cityId,
     * overwriting any value the caller already set.
     */
    public static class CommonParams {
        public static final String channelId = "channel_id";
        public static final String cityId = "city_id";
        public static final String payChannel = "pay_channel";
        public static final String passengerId = "passenger_id";
        public static final String autoPayStatus = "auto_pay_status";
        public static final String btTxt = "bt_txt";
    }
}
