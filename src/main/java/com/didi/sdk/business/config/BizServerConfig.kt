/*
 * Reads business settings delivered by the server out of a BizServerConfigCache, with one key per
 * accessor, and turns some raw values into the forms callers use. Most getters return the cached
 * string as it is. The interval getters multiply a value in seconds by 1000 to give milliseconds.
 * The flag getters compare a cached int against a fixed constant. getUrl is the one lookup with
 * two sources: first a top-level key, then the same key inside a JSON object.
 */
package com.didi.sdk.business.config

import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.reflect.TypeToken

abstract class BizServerConfig(cache: BizServerConfigCache) : AbsBizServerConfig(cache) {

    /**
     * True only when the cached value equals 1. Because 1 is also the default passed to getInt,
     * the default case counts as enabled, while any other stored number, such as 0, turns the
     * check off.
     */
    override fun isListenCheckEnabled(): Boolean =
            cache.getInt(KEY_LISTEN_CHECK_V2, NEW_STATE_DETECT) == NEW_STATE_DETECT


    override fun getServiceNumber(): String? = cache.getString(KEY_SERVICE_NUMBER)

    override fun <T> getAboutInfo(): List<T>? {
        return cache.getList<T>("", object : TypeToken<List<T>>() {}.type)
    }

    override fun getAccountCancellationUrl(): String? {
        return cache.getString(KEY_ACCOUNT_CANCELLATION_URL)
    }

    override fun getAboutUsIcpRecordNumber(): String? {
        return cache.getString(KEY_ABOUT_US_ICP_RECORD_NUMBER)
    }

    override fun getAboutUsIcpRecordNumberUrl(): String? {
        return cache.getString(KEY_ABOUT_US_ICP_RECORD_NUMBER_URL)
    }

    /**
     * A non-empty top-level entry wins. Otherwise the lookup moves to the "https_url" object,
     * where only a JSON string value is accepted, so a number, a nested object or a missing object
     * gives null.
     */
    override fun getUrl(key: String): String? {
        val url = cache.getString(key)
        if (!TextUtil.isEmpty(url)) {
            return url
        }
        // Falls back to the string entry of the same key inside the "https_url" object
        return cache.getJsonObject(KEY_HTTPS_URL)?.get(key)
                ?.takeIf { it.isJsonPrimitive }
                ?.asJsonPrimitive
                ?.takeIf { it.isString }
                ?.asString
    }

    override fun getPayAccountCancellationUrl(): String? {
        return cache.getString(KEY_PAYACCOUNT_CANCELLATION_URL)
    }

    override fun getEmergencyContactSettingUrl(): String? {
        return cache.getString(KEY_EMERGENCY_CONTACT_SETTING_URL)
    }

    override fun getCardGradientEndColor(): String? {
        return cache.getString(KEY_CARD_GRADIENT_END_COLOR)
    }

    /**
     * Reads nothing from the cache: the fixed 3 seconds in REFRESH_INTERVAL becomes 3 × 1000 =
     * 3000 milliseconds.
     */
    override fun getLocUploadInterval(): Long = REFRESH_INTERVAL * 1000

    override fun getAboutUsPublicSecurityRecordNumber(): String? {
        return cache.getString(KEY_ABOUT_US_PUBLIC_SECURITY_RECORD_NUMBER);
    }

    override fun getAboutUsContactBrandUrl(): String? {
        return cache.getString(KEY_ABOUT_US_CONTACT_BRAND_URL);
    }

    override fun getPersonalDataRuleUrl(): String? {
        return cache.getString(KEY_PERSONALDATA_RULE_URL)
    }

    override fun getPersonalShareUrl(): String? {
        return cache.getString(KEY_PERSONAL_SHARE_URL)
    }

    override fun getVirtualBizType(): Int {
        return cache.getInt(KEY_VIRTUAL_BIZ_TYPE)
    }

    override fun getThermodynamicChartPollingInterval(): Long {
        val interval = cache.getInt(KEY_THERMODYNAMIC_CHART_POLLING)
        // Multiplying by the Long literal 1000L widens the Int seconds value before the product,
        // so large values do not overflow Int; for example, 30 becomes 30000.
        return interval * 1000L
    }

    override fun getPollingCheckInterval(): Long {
        // When the cache gives back its default of 1800 seconds, the multiplication turns it into
        // 1,800,000 milliseconds, which is 30 minutes.
        val interval = cache.getLong(KEY_POLLING_CHECK_INTERVAL, DEFAULT_LOC_UPLOAD_INTERVAL)
        return interval * 1000L
    }

    override fun isHiddenChangePasswordEntrance(): Boolean {
        // The entrance is hidden only when the stored int equals 1; any other value keeps it
        // shown.
        return cache.getInt(KEY_HIDDEN_CHANGE_PASSWORD_ENTRANCE) == HIDDEN_CHANGE_PASSWORD_ENTRANCE
    }

    override fun getDriverInfoUrl(): String? {
        return cache.getString(KEY_DRIVER_INFO_URL)
    }

    override fun getCheckOrderStatusTime(): Long {
        // Converts seconds to milliseconds, with 60 seconds as the default, so the default case
        // gives 60000.
        return cache.getLong(KEY_CHECK_ORDER_STATUS_TIME, DEFAULT_CHECK_ORDER_STATUS_TIME) * 1000
    }

    override fun getServiceLink(): String? {
        return cache.getString(KEY_SERVICE_LINK)
    }

    override fun getChangePhoneAlertContent(): String? {
        return cache.getString(KEY_CHANGE_PHONE_ALERT_CONTENT)
    }

    override fun getPersonalDataUrl(): String? {
        return cache.getString(KEY_PERSONALDATA_URL)
    }

    override fun getVoiceEvidenceConf(): String? {
        return cache.getString(KEY_VOICE_EVIDENCE_CONF)
    }

    override fun getCardGradientStarColor(): String? {
        return cache.getString(KEY_CARD_GRADIENT_STAR_COLOR)
    }

    override fun getWechatId(): String? {
        return cache.getString(KEY_WECHATID);
    }

    override fun getPersonMsgUrl(): String? {
        return cache.getString(KEY_PERSON_MSG_URL)
    }

    /**
     * Cache keys for the accessors, plus defaults and comparison values; defaults in seconds are
     * converted to milliseconds by the getters, not here.
     */
    companion object {
        private const val KEY_LISTEN_CHECK_V2                     = "listen_check_v2"

        private const val KEY_SERVICE_NUMBER                      = "service_number"

        private const val KEY_ACCOUNT_CANCELLATION_URL            = "account_cancellation_url"

        private const val KEY_ABOUT_US_ICP_RECORD_NUMBER          = "about_us_icp_record_number"
        private const val KEY_ABOUT_US_ICP_RECORD_NUMBER_URL      = "about_us_icp_record_number_url"

        private const val KEY_ABOUT_US_CONTACT_BRAND_URL          = "about_us_contact_brand_url"

        private const val KEY_HTTPS_URL                           = "https_url"

        private const val KEY_PAYACCOUNT_CANCELLATION_URL         = "payaccount_cancellation_url"

        private const val KEY_EMERGENCY_CONTACT_SETTING_URL       = "emergency_contact_setting_url"

        private const val KEY_CARD_GRADIENT_END_COLOR             = "card_gradient_end_color"

        private const val KEY_ABOUT_US_PUBLIC_SECURITY_RECORD_NUMBER = "about_us_public_security_record_number"

        private const val KEY_PERSONALDATA_RULE_URL               = "personal_data_rule_url"
        private const val KEY_PERSONAL_SHARE_URL                  = "personal_share_url"

        private const val KEY_HIDDEN_CHANGE_PASSWORD_ENTRANCE     = "hidden_changepassword_entrance"

        private const val KEY_VIRTUAL_BIZ_TYPE                    = "virtual_biz_type"

        private const val KEY_THERMODYNAMIC_CHART_POLLING         = "thermodynamic_chart_polling"

        private const val KEY_POLLING_CHECK_INTERVAL              = "polling_check_config"

        private const val KEY_DRIVER_INFO_URL                     = "driver_info_url"

        private const val KEY_CHECK_ORDER_STATUS_TIME             = "polling_check_order_status"

        private const val KEY_SERVICE_LINK                        = "service_link"

        private const val KEY_CHANGE_PHONE_ALERT_CONTENT          = "change_phone_alert_content"

        private const val KEY_PERSONALDATA_URL                    = "personal_data_url"

        private const val KEY_VOICE_EVIDENCE_CONF                 = "voice_evidence_conf"

        private const val KEY_CARD_GRADIENT_STAR_COLOR            = "card_gradient_star_color"

        private const val KEY_WECHATID                            = "wechat_id";

        private const val KEY_PERSON_MSG_URL                      = "person_msg_url";

        private const val DEFAULT_CHECK_ORDER_STATUS_TIME         = 60L

        /**
         * The stored value that turns the listen check on, and also its default.
         */
        private const val NEW_STATE_DETECT                        = 1

        private const val DEFAULT_LOC_UPLOAD_INTERVAL             = 1800L

        /**
         * In seconds, and used only by getLocUploadInterval.
         */
        private const val REFRESH_INTERVAL                        = 3L

        private const val HIDDEN_CHANGE_PASSWORD_ENTRANCE         = 1
    }

}
