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

    fun getUniversalPayParams(): UniversalPayParams? = params
}
