/*
 * Shared compile-time constants for location reporting: two string parameter keys, two integer
 * request codes, and fallback limits for location age and cache size.
 */
package com.didi.sdk.business.core.locationreport

class LocationReportConstants{

    companion object {
        const val PARAM_COLLECT_INFO = "param_collect_info"
        const val PARAMS_OID = "params_oid"


        const val REQ_UP_BASIC_INFO: Int = 12
        const val REQ_UP_ORDR_TRACK: Int = 10
        // 兜底最大定位时效
        const val DEFAULT_MAX_LOC_AGE: Int  = Int.MAX_VALUE
        // 默认缓存最大数目
        const val DEFAULT_UPLOAD_LOCATION_MAX_NUMBER: Int = 500
    }

}
