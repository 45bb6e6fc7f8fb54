/*
 * Keeps, process-wide, the pay params of the bill shown on the pay page. The page sets them with
 * setParams, and tracking code reads them, including the two style flags, from any thread. Until
 * something is set, or after null is set, every read gives null or false.
 */
package com.kf.universal.base.omega

import com.kf.universal.open.param.UniversalPayParams

/**
 * The pay params of the bill on the pay page, read when pay events are tracked.
 */
object OrderStore {
    @Volatile
    private var params: UniversalPayParams? = null

    fun setParams(params: UniversalPayParams?) {
        this.params = params
    }

    /**
     * Returns the same object as getOrder.
     */
    fun getUniversalPayParams(): UniversalPayParams? = params

    /** The bill's order whose pay page is shown. */
    fun getOrder(): UniversalPayParams? = params

    /** The stored bill asks for the card style. */
    @JvmStatic
    fun isEnabled(): Boolean = params?.isNewStyle() == true

    /** The stored bill asks for the one-button style. */
    @JvmStatic
    fun isSingleButtonStyle(): Boolean = params?.singleButtonStyle == true
}
