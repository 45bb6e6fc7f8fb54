/*
 * Declares the string keys that a navigation resource provider maps to integer resource ids, and
 * the abstract lookup that subclasses implement. Each key is a public constant string, and a
 * provider receives the constant's value, not its field name. getResourceId passes a key to
 * resolveResourceId with a fallback of 0, so every lookup goes through the subclass. The enabled
 * flag is plain public state with accessors, and nothing in this class reads it.
 */
package app.nav;

/**
 * Resource key contract for navigation resource providers.
 */
public abstract class NavResourceKeys {

    /**
     * Upper-case keys for the newer speed and average-speed visuals. NEW_SPEED_BLUE_TEXT_COLOR and
     * speedBlueTextColor hold different strings, so a provider sees them as two separate lookups
     * and may map them to different ids.
     */
    public static final String NEW_SPEED_BLUE_TEXT_COLOR = "NEW_SPEED_BLUE_TEXT_COLOR";
    public static final String NEW_SPEED_BLUE_IMAGE_DRAWABLE = "NEW_SPEED_BLUE_IMAGE_DRAWABLE";
    public static final String NEW_AVERAGE_SPEED_BG_RED = "NEW_AVERAGE_SPEED_BG_RED";
    public static final String NEW_AVERAGE_SPEED_BG_BLUE = "NEW_AVERAGE_SPEED_BG_BLUE";

    /**
     * Button keys. Many come as a base key plus a V2 key, for example btnBg and btnBgV2. These are
     * distinct strings, so a provider that handles only the base key resolves the V2 key through
     * the fallback instead.
     */
    public static final String btnWidgetBg = "btnWidgetBg";
    public static final String btnCenterFastWidgetBg = "btnCenterFastWidgetBg";
    public static final String btnBg = "btnBg";
    public static final String btnBgV2 = "btnBgV2";
    public static final String btnReportIcon = "btnReportIcon";
    public static final String btnReportIconV2 = "btnReportIconV2";
    public static final String btnReportIcon_traffic_cause = "btnReportIcon_traffic_cause";
    public static final String btnReportIcon_traffic_cause_v2 = "btnReportIcon_traffic_cause_v2";
    /**
     * The mask keys are separate from the plain traffic-cause icon keys, so each of the four
     * traffic-cause strings has to be mapped on its own.
     */
    public static final String btnReportIcon_traffic_cause_mask = "btnReportIcon_traffic_cause_mask";
    public static final String btnReportIcon_traffic_cause_mask_v2 = "btnReportIcon_traffic_cause_mask_v2";
    public static final String btnDivoiceIcon = "btnDivoiceIcon";
    public static final String btnDivoiceIconNoMicP = "btnDivoiceIconNoMicP";
    public static final String btnPlayIcon = "btnPlayIcon";
    public static final String btnQuickSettingIcon = "btnQuickSettingIcon";
    public static final String btnQuickSettingIconV2 = "btnQuickSettingIconV2";
    public static final String btnModeNormalIcon = "btnModeNormalIcon";
    public static final String btnModeFastIcon = "btnModeFastIcon";
    public static final String btnBridgeUpIcon = "btnBridgeUpIcon";
    public static final String btnBridgeUpIconV2 = "btnBridgeUpIconV2";
    public static final String btnBridgeDownIcon = "btnBridgeDownIcon";
    public static final String btnBridgeDownIconV2 = "btnBridgeDownIconV2";
    public static final String btnMainIcon = "btnMainIcon";
    public static final String btnMainIconV2 = "btnMainIconV2";
    public static final String btnSideIcon = "btnSideIcon";
    public static final String btnSideIconV2 = "btnSideIconV2";
    public static final String btnLoadIcon = "btnLoadIcon";
    public static final String btnLoadIconV2 = "btnLoadIconV2";
    public static final String btnLoadIconImg = "btnLoadIconImg";
    public static final String btnZoomAllIcon = "btnZoomAllIcon";
    public static final String btnZoomAllIconV2 = "btnZoomAllIconV2";
    public static final String btnZoomBackIcon = "btnZoomBackIcon";
    public static final String btnZoomBackIconV2 = "btnZoomBackIconV2";
    public static final String btnNavQuitIcon = "btnNavQuitIcon";
    public static final String btnNavQuitZoomAllIcon = "btnNavQuitZoomAllIcon";
    public static final String btnNavContinueBg = "btnNavContinueBg";
    /**
     * Status-bar keys. Icons and text colors share this one string namespace, so the key alone
     * does not say whether the resolved id is a drawable or a color. The caller must know which
     * kind it asked for.
     */
    public static final String statusBarBgIcon = "statusBarBgIcon";
    public static final String statusBarVoiceIcon = "statusBarVoiceIcon";
    public static final String statusBarBatteryChargeBgIcon = "statusBarBatteryChargeBgIcon";
    public static final String statusBarBatteryBgIcon = "statusBarBatteryBgIcon";
    public static final String statusBarBatteryChargeIcon = "statusBarBatteryChargeIcon";
    public static final String statusBarGpsStrongIcon = "statusBarGpsStrongIcon";
    public static final String statusBarGpsWeakIcon = "statusBarGpsWeakIcon";
    public static final String statusBarBatteryIcon = "statusBarBatteryIcon";
    public static final String statusBarTextColor = "statusBarTextColor";
    public static final String statusBarGpsWeakTextColor = "statusBarGpsWeakTextColor";
    /**
     * Keys for ETA and distance text and normal navigation info text, each with its own color key.
     */
    public static final String etaEdaTextColor = "etaEdaTextColor";
    public static final String etaEdaNumberTextColor = "etaEdaNumberTextColor";
    public static final String navNormalInfoTextColor = "navNormalInfoTextColor";
    public static final String navNormalEntranceTextColor = "navNormalEntranceTextColor";
    /**
     * Card background keys. navBigCardBgIcon and navBigCardBgColor are two distinct keys, one for
     * an icon and one for a color.
     */
    public static final String navCardBgIcon = "navCardBgIcon";
    public static final String navBigCardBgIcon = "navBigCardBgIcon";
    public static final String navBigCardBgColor = "navBigCardBgColor";
    /**
     * Lower-case snake-style keys. As everywhere in this class, the value equals the field name as
     * written, including its spelling, and a provider must match that exact string.
     */
    public static final String nav_illegal_parking_text_sub_color = "nav_illegal_parking_text_sub_color";
    public static final String nav_illegal_parking_divide_color = "nav_illegal_parking_divide_color";
    public static final String road_contitions_passed = "road_contitions_passed";
    public static final String road_contitions_color_edge = "road_contitions_color_edge";
    public static final String road_contitions_color_shadow = "road_contitions_color_shadow";
    public static final String road_contitions_drawable_edge_bg = "road_contitions_drawable_edge_bg";
    /**
     * Upper-case keys whose values equal their field names. The FUL_ prefix is part of the key
     * string and must be matched as it stands.
     */
    public static final String STATUS_BAR_BG_COLOR_V2 = "STATUS_BAR_BG_COLOR_V2";
    public static final String FULL_NAV_CARD_BG_V2 = "FULL_NAV_CARD_BG_V2";
    public static final String FUL_NAV_BIG_BG_UP_IMG = "FUL_NAV_BIG_BG_UP_IMG";
    public static final String FUL_NAV_BIG_BG_LEFT_IMG = "FUL_NAV_BIG_BG_LEFT_IMG";
    public static final String FUL_NAV_BIG_BG_RIGHT_IMG = "FUL_NAV_BIG_BG_RIGHT_IMG";
    public static final String FUL_NAV_ILLEGAL_PARKING_LEFT_IMG = "FUL_NAV_ILLEGAL_PARKING_LEFT_IMG";
    public static final String FUL_NAV_ILLEGAL_PARKING_RIGHT_IMG = "FUL_NAV_ILLEGAL_PARKING_RIGHT_IMG";
    /**
     * Multi-route notice keys, in lower case. They come in selected and unselected pairs, for
     * example ful_nav_multi_route_text and ful_nav_multi_route_text_selected, which a view can
     * switch between as selection changes.
     */
    public static final String ful_nav_multi_route_notice_view_bg = "ful_nav_multi_route_notice_view_bg";
    public static final String ful_nav_multi_route_content_view_bg = "ful_nav_multi_route_content_view_bg";
    public static final String ful_nav_multi_route_notice_img = "ful_nav_multi_route_notice_img";
    public static final String ful_nav_multi_route_notice_txt_color = "ful_nav_multi_route_notice_txt_color";
    public static final String ful_nav_multi_route_tag_drawable = "ful_nav_multi_route_tag_drawable";
    public static final String ful_nav_multi_route_text = "ful_nav_multi_route_text";
    public static final String ful_nav_multi_route_text_selected = "ful_nav_multi_route_text_selected";
    public static final String ful_nav_multi_route_traffic_light_color = "ful_nav_multi_route_traffic_light_color";
    public static final String ful_nav_multi_route_traffic_light_color_selected = "ful_nav_multi_route_traffic_light_color_selected";
    /**
     * Jam-avoidance keys. The _v9 entries are separate strings from their base entries, so each
     * one resolves on its own.
     */
    public static final String nav_avoid_jam_text_color_selected = "nav_avoid_jam_text_color_selected";
    public static final String nav_avoid_jam_notice_layout_bg = "nav_avoid_jam_notice_layout_bg";
    public static final String nav_avoid_jam_container_bg = "nav_avoid_jam_container_bg";
    public static final String nav_avoid_jam_notice_img = "nav_avoid_jam_notice_img";
    public static final String nav_avoid_jam_text_color_unselected = "nav_avoid_jam_text_color_unselected";
    public static final String nav_avoid_jam_text_color_unselected_v9 = "nav_avoid_jam_text_color_unselected_v9";
    public static final String nav_avoid_jam_head_background_selected = "nav_avoid_jam_head_background_selected";
    public static final String nav_avoid_jam_head_background_selected_v9 = "nav_avoid_jam_head_background_selected_v9";
    public static final String nav_avoid_jam_notice_text_color = "nav_avoid_jam_notice_text_color";
    /**
     * Camel-case jam-avoidance keys, kept separate from the snake-case nav_avoid_jam_ keys above.
     * For example navAvoidJamTextColor and nav_avoid_jam_notice_text_color are different lookups.
     */
    public static final String navAvoidJamSureTextIcon = "navAvoidJamSureTextIcon";
    public static final String navAvoidJamCancelTextIcon = "navAvoidJamCancelTextIcon";
    public static final String navAvoidJamTextColor = "navAvoidJamTextColor";
    public static final String navAvoidJamCancelTextColor = "navAvoidJamCancelTextColor";
    public static final String speedRedImageIcon = "speedRedImageIcon";
    /**
     * From here on, several field names differ from their string values.
     * navYawReasonCancelLayoutBg holds "NAV_YAW_REASON_CANCEL_LAYOUT_BG", so a provider must
     * switch on that upper-case value, not on the camel-case name.
     */
    public static final String navYawReasonCancelLayoutBg = "NAV_YAW_REASON_CANCEL_LAYOUT_BG";
    public static final String dynamicJamTextColor = "dynamicJamTextColor";
    public static final String speedBlueImageIcon = "speedBlueImageIcon";
    public static final String navYawReasonCoundownTextColor = "NAV_YAW_REASON_COUNDOWN_TEXT_COLOR";
    public static final String navYawReasonSureBtnBgV9 = "NAV_YAW_REASON_SURE_BTN_BG_V9";
    /**
     * The value of this key carries a prefix that the field name lacks, so matching on the field
     * name would miss it.
     */
    public static final String navWithTopCornerShadowBg = "DIDI_NAV_WITH_TOP_CORNER_SHADOW_BG";
    public static final String navSpeedTextLayoutBgView = "NAV_SPEED_TEXT_LAYOUT_BG_VIEW";
    public static final String navBottomWindowViewShadowBg = "NAV_BOTTOM_WINDOW_VIEW_SHADOW_BG";
    public static final String dynamicImageIcon = "dynamicImageIcon";
    public static final String newSpeedRedTextColor = "NEW_SPEED_RED_TEXT_COLOR";
    public static final String navYawReasonTimerColor = "NAV_YAW_REASON_TIMER_COLOR";
    public static final String navBottomWindowBg = "NAV_BOTTOM_WINDOW_BG";
    public static final String navYawReasonBtnTextColor = "NAV_YAW_REASON_BTN_TEXT_COLOR";
    public static final String navFastRoadCancelTextColor = "NAV_FAST_ROAD_CANCEL_TEXT_COLOR";
    public static final String navYawReasonCancelBtnBg = "NAV_YAW_REASON_CANCEL_BTN_BG";
    public static final String navFastRoadConfirmTextColor = "NAV_FAST_ROAD_CONFIRM_TEXT_COLOR";
    public static final String dynamicCancelTextIconV9 = "dynamicCancelTextIconV9";
    public static final String navFastRoadCancelTextBg = "NAV_FAST_ROAD_CANCEL_TEXT_BG";
    public static final String dynamicViewBg = "dynamicViewBg";
    public static final String navYawReasonCloseDrawable = "NAV_YAW_REASON_CLOSE_DRAWABLE";
    public static final String navYawReasonSureLayoutBg = "NAV_YAW_REASON_SURE_LAYOUT_BG";
    public static final String speedBlueSubTextColor = "speedBlueSubTextColor";
    public static final String speedRedTextColor = "speedRedTextColor";
    public static final String navFastRoadDescColor = "NAV_FAST_ROAD_DESC_COLOR";
    public static final String navYawReasonCancelBtnBgV9 = "NAV_YAW_REASON_CANCEL_BTN_BG_V9";
    public static final String dynamicCancelTextIcon = "dynamicCancelTextIcon";
    /**
     * averageSpeedBgRed holds "average_speed_bg_red", which is a different string from
     * NEW_AVERAGE_SPEED_BG_RED's value "NEW_AVERAGE_SPEED_BG_RED". The two are independent keys,
     * not aliases.
     */
    public static final String averageSpeedBgRed = "average_speed_bg_red";
    public static final String dynamicSureTextIcon = "dynamicSureTextIcon";
    public static final String navYawReasonCoundownTextBg = "NAV_YAW_REASON_COUNDOWN_TEXT_BG";
    public static final String dynamicCloseImageIcon = "dynamicCloseImageIcon";
    /**
     * Like averageSpeedBgRed, this lower-case value is distinct from NEW_AVERAGE_SPEED_BG_BLUE.
     */
    public static final String averageSpeedBgBlue = "average_speed_bg_blue";
    public static final String navYawReasonSureBtnBg = "NAV_YAW_REASON_SURE_BTN_BG";
    public static final String navBottomDialogWithLeftRightTopBg = "NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_BG";
    public static final String speedRedSubTextColor = "speedRedSubTextColor";
    public static final String navBottomDialogWithLeftRightTopShadowBg = "NAV_BOTTOM_DIALOG_WITH_LEFT_RIGHT_TOP_SHADOW_BG";
    public static final String speedBlueTextColor = "speedBlueTextColor";
    public static final String navFastRoadTitleColor = "NAV_FAST_ROAD_TITLE_COLOR";
    public static final String dynamicCancelTextColor = "dynamicCancelTextColor";
    public static final String dynamicEtaTextColor = "dynamicEtaTextColor";
    public static final String navFastRoadHighWayCost = "NAV_FAST_ROAD_HIGH_WAY_COST";
    public static final String dynamicSureTextColor = "dynamicSureTextColor";
    public static final String dynamicSureTextIconV9 = "dynamicSureTextIconV9";
    public static final String dynamicFasterImageIcon = "dynamicFasterImageIcon";
    public static final String navFastRoadConfirmTextBg = "NAV_FAST_ROAD_CONFIRM_TEXT_BG";
    /**
     * newSpeedRedImageDrawable pairs with NEW_SPEED_BLUE_IMAGE_DRAWABLE. One holds an upper-case
     * value behind a camel-case name, the other an upper-case name and value. Both resolve by
     * their string values.
     */
    public static final String newSpeedRedImageDrawable = "NEW_SPEED_RED_IMAGE_DRAWABLE";
    public static final String navYawReasonTitleColor = "NAV_YAW_REASON_TITLE_COLOR";
    public static final String navYawReasonCloseDrawableV9 = "NAV_YAW_REASON_CLOSE_DRAWABLE_V9";
    public static final String speedMaskviewColor = "speedMaskviewColor";

    /**
     * A public mutable flag, so it can be set directly as well as through setEnabled.
     * getResourceId and resolveResourceId here do not consult it. Any code that wants lookups
     * gated on it must call isEnabled itself.
     */
    public boolean enabled;

    /**
     * Returns the current value of the flag, which is false until set, the Java default for a
     * boolean field.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Overwrites the flag. There is no synchronization, so a change made on one thread carries no
     * visibility guarantee for readers on other threads.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return the value resolved for the key, with 0 as the default.
     */
    public int getResourceId(String key) {
        // Delegates to the subclass with 0 as the fallback. For example, getResourceId("btnBg")
        // becomes resolveResourceId("btnBg", 0). A subclass that returns its defaultResId for a
        // key it does not know would yield 0, and callers can test for that value.
        return resolveResourceId(key, 0);
    }

    /**
     * Each concrete provider supplies the mapping from key string to id. defaultResId is the value
     * the caller wants when the key has no mapping, and getResourceId always passes 0 here.
     */
    public abstract int resolveResourceId(String key, int defaultResId);
}
