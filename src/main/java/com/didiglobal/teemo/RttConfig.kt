/*
 * Holds the RTT tuning values: each getter returns the stored value passed through RangeUtil.limit
 * with its own constant, so a read can differ from what was assigned.
 */
package com.didiglobal.teemo

import util.RangeUtil

internal class RttConfig {

    /**请求失败的rtt*/
    var failedRequestRTT: Int = 7000
        get() {
            return RangeUtil.limit(1000, field)
        }

    /**
     * Declared val with an initializer, so this and the next two values are fixed at their
     * defaults; only their getters' RangeUtil.limit calls shape what callers see.
     */
    val rttMaxCache: Int = 30
        get() {
            return RangeUtil.limit(10, field)
        }

    /**rtt衰减半衰期*/
    val rttHalfLife: Int = 15000
        get() {
            return RangeUtil.limit(5000, field)
        }

    /**rtt转换系数*/
    val transRTTCoefficient: Double = 1.0
        get() {
            return RangeUtil.limit(0.1, field)
        }

    /**
     * The var properties can be reassigned, but every read still goes through RangeUtil.limit with
     * the constant shown.
     */
    var httpRttThreshold: Int = 500
        get() = RangeUtil.limit(100, field)

    var transRttThreshold: Int = 500
        get() = RangeUtil.limit(100, field)

    var updateInterval: Int = 7000
        get() = RangeUtil.limit(1000, field)

    var updateRttCount: Int = 10
        get() = RangeUtil.limit(5, field)

    var updateRttDiff: Int = 10
        get() = RangeUtil.limit(5, field)

    var rttEffectiveTimeMax: Int = 10000
        get() = RangeUtil.limit(1000, field)

    /**
     * Default is 512 * 1024 = 524288 bytes.
     */
    var httpRttEffectiveBodySize: Int = 512 * 1024
        get() {
            return RangeUtil.limit(1024, field)
        }
}
