/*
 * Declares shared compile-time constants: indices for the two parts of a cache entry, string error
 * codes, source header names and values, monitoring event keys, cache sizing factors and small
 * integer source codes. UPLOAD_JS is a String.format template with eight %s slots, filled in order
 * from webviewLoadTime to prior_start_web. Its first slot has no quotes around it, so that value
 * goes in as a bare JavaScript expression; the other seven are wrapped in single quotes as string
 * literals.
 */
package fusion.constants

/**
 * 常用或公共常量
 */

/**
 * 缓存条目索引
 */
const val ENTRY_METADATA = 0
const val ENTRY_BODY = 1
/**
 * Equals the number of entry indices above (0 and 1), so adding an index means raising this count
 * with it.
 */
const val ENTRY_COUNT = 2

/**
 * 模块或应用的版本号
 */
const val VERSION = 202206

/**
 * 用户代理前缀
 */
const val FUSION_UA = "FusionKit/2.0.0"

/**
 * 支持的错误码
 */
const val ERROR_CODE_NO_INTERFACE = "400"
/**
 * Error codes are strings, one per failure kind, numbered in sequence from "400".
 */
const val ERROR_CODE_INVALID_ARGUMENTS = "401"
const val ERROR_CODE_CALLBACK = "402"
const val ERROR_CODE_NO_MODULE = "403"

/**
 * js meta
 */
const val FUSION_HEADER_ACCESS_ORIGIN = "Access-Control-Allow-Origin"
const val FUSION_HEADER_KEY = "fusion_source"
const val FUSION_HEADER_SOURCE_CACHE = "cache"
const val FUSION_HEADER_SOURCE_OFFLINE = "offline"
const val FUSION_HEADER_SOURCE_NET = "net"
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM_VALUE = 1
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM = "from"
const val ATTRS_SENSITIVE_PARAM_MONITOR_PATH = "path"
const val ATTRS_SENSITIVE_PARAM_MONITOR_PARAM = "param"
const val TRACE_ID_LENGTH = 11


/**
 * 函数回调
 */
const val WEB_ASSEMBLER = "webAssembler"
const val WEB_DELEGATE = "webDelegate"
const val WHITE_CHECKER = "whiteChecker"

/**
 * javascript
 */
const val UPLOAD_JS =
    "javascript:(function () { \n                             window.FKMetrics={}; \n                              window.FKMetrics.webviewLoadTime = %s;\n                               window.FKMetrics.behavior_id='%s'; \n                               window.FKMetrics.launch_state='%s'; \n                               window.FKMetrics.net_state='%s'; \n                               window.FKMetrics.brand='%s'; \n                               window.FKMetrics.async_load='%s'; \n                               window.FKMetrics.login_state='%s'; \n                               window.FKMetrics.prior_start_web='%s'; \n                              })();"
const val FUSION_OFFLINE_EVENT_TYPE = "fusion_offline_event_type"
/**
 * The default and download event values are strings, unlike the integer message constant below.
 */
const val FUSION_OFFLINE_DEF_EVENT = "0"
const val FUSION_OFFLINE_DOWNLOAD_EVENT = "1"
const val FUSION_OFFLINE_DOWNLOAD_EVENT_MSG = 10023
const val FUSION_OFFLINE_EVENT_BROADCAST_RECEIVER = "fusion_offline_event"
const val PRELOAD_TAG = "[PreLoadBackground]"
const val DEBUG_MONITOR_ENABLE = "webview_debug_monitor_enable"

/**
 * 缓存设置参数
 */
const val HYBRID_DIR = "fusioncache"

/**
 * 监控事件
 */

const val OMEGA_EVENT_SENSITIVE_PARAM_MONITOR = "tech_sensitive_param_monitor"
const val FUSION_URL_SENSITIVE_KRY = "param_key"
const val FUSION_URL_SENSITIVE_VALUE = "param_value"
const val FUSION_URL_SENSITIVE_PARAM = "fusion_url_sensitive_param"
const val FUSION_WEB_PERFORMANCE_EVENT = "tech_fusion_web_performace"

/**
 * 常数
 */
const val MAX_SIZE_MULTIPLIER = 0.1f
/**
 * As factors, 0.1f keeps a tenth of a base (500 gives 50), while this low-memory value gives 0 for
 * any base.
 */
const val LOW_MEMORY_MAX_SIZE_MULTIPLIER = 0.0f
const val MAX_DIR_LEN_M = 150
/**
 * These five codes take the distinct values 1 to 5 but are listed out of numeric order; a new code
 * needs an unused value.
 */
const val OFFLINE = 1
const val SYSTEM = 4
const val DISK = 2
const val HTTP = 3
const val ACTIVE = 5
