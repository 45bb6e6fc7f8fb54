/*
 * Groups the event-name strings used for analytics reporting into nested holder classes by area:
 * common interface and system events, navigation events, traffic events and suggestion events.
 * Each field is a compile-time String constant, so the Java compiler copies its value into every
 * class that reads it, and changing a value takes effect only once those callers are recompiled.
 * Nothing here sends events or keeps state.
 */
package analytics2;

/**
 * The outer class only namespaces the four nested holders and declares no members of its own.
 */
public class AnalyticsEvents {

    /**
     * 通用事件
     */
    public static class CommonEvents {
        public static final String showNaviLine = "show_navi_line";

        /**
         * 二次弹窗确认按钮
         */
        public static final String popOptConfirm = "pop_opt_confirm";

        /**
         * 二次弹窗取消按钮
         */
        public static final String popOptCancel = "pop_opt_cancel";

        /**
         * These five change events and shutdown below keep one form: a camel-case field name whose
         * value is the same words in lower snake case.
         */
        public static final String televiChange = "televi_change";

        public static final String brightChange = "bright_change";

        public static final String mapThemeChange = "map_theme_change";

        public static final String mapScaleChange = "map_scale_change";

        public static final String volumeChange = "volume_change";

        public static final String shutdown = "shutdown";

        /**
         * 网络不可用
         */
        public static final String exceptionNetUnavailable = "exception_net_unavailable";

        /**
         * Kept separate from exceptionNetUnavailable; the two values share only the exception
         * prefix, so matching on that prefix catches both.
         */
        public final static String exception = "exception";

        public final static String ignore = "ignore";

        /**
         * 聊天广播
         */
        public static final String chatBroadcast = "chat_broadcast";
    }

    /**
     * 导航事件
     */
    public static class NaviEvents {
        /**
         * The three view events share the navi_view_ prefix, and each is reported as its own name.
         */
        public final static String naviViewFull = "navi_view_full";

        public final static String naviViewPart = "navi_view_part";

        public final static String naviViewSwitch = "navi_view_switch";

        /**
         * 切换路线
         */
        public final static String naviRouteSwitch = "navi_route_switch";

        /**
         * Voice on, off and max are separate event names rather than one event carrying a value.
         */
        public final static String naviVoiceOn = "navi_voice_on";

        public final static String naviVoiceOff = "navi_voice_off";

        public final static String naviVoiceMax = "navi_voice_max";

        public final static String naviBroadcastNext = "navi_broadcast_next";

        public final static String naviBroadcastChange = "navi_broadcast_change";

        public final static String roadConditionBroadcast = "road_condition_broadcast";

        /**
         * 更换道路
         */
        public final static String changeRoad = "change_road";

        /**
         * 刷新道路路况
         */
        public static final String refreshRoad = "refresh_road";

        public static final String edaFuncStart = "eda_func_start";

        public static final String etaFuncStart = "eta_func_start";

        public final static String naviPoiFuncStart = "navi_poi_func_start";

        public final static String naviPositionCorrect = "navi_position_correct";

        public final static String naviTrafficOff = "navi_traffic_off";

        /**
         * 发起导航
         */
        public final static String naviFuncStart = "navi_func_start";

        /**
         * 结束导航
         */
        public final static String naviFuncStop = "navi_func_stop";

        public final static String naviModeSwitch = "navi_mode_switch";

        public final static String naviTrafficOn = "navi_traffic_on";

        /**
         * Six navi_end_replace_ outcomes follow (cancel, confirm, multiple, null, ignore, single),
         * each a distinct string, so an outcome is told apart by the event name alone.
         */
        public final static String naviEndReplaceCancel = "navi_end_replace_cancel";

        public final static String naviEndReplaceConfirm = "navi_end_replace_confirm";

        public final static String naviEndReplaceMultiple = "navi_end_replace_multiple";

        public final static String naviEndReplaceNull = "navi_end_replace_null";

        public final static String naviEndReplaceIgnore = "navi_end_replace_ignore";

        public final static String naviEndReplaceSingle = "navi_end_replace_single";

        /**
         * 路况上报类型选择
         */
        public static final String trafficReportRequestType = "traffic_report_request_type";

        /**
         * Belongs to the same traffic_report_request_ family as trafficReportRequestType; the exit
         * event for traffic reporting lives in TrafficEvents instead.
         */
        public static final String trafficReportRequestPosition = "traffic_report_request_position";

        /**
         * 路况上报成功
         */
        public static final String trafficReportSuccess = "traffic_report_success";

        public final static String turnOnVoiceSquare = "turn_on_voice_square";

    }

    /**
     * 路况事件
     */
    public static class TrafficEvents {

        /**
         * 路况上报退出
         */
        public static final String trafficReportExit = "traffic_report_exit";
    }

    /**
     * 推荐事件
     */
    public static class SuggestionEvents {

        public final static String recFuncStart = "rec_func_star";

        /**
         * Both sug_ events sit beside recFuncStart, which uses the rec_ prefix.
         */
        public final static String sugFuncStart = "sug_func_start";

        public final static String sugExaFuncStart = "sug_exa_func_start";
    }
}
