/*
 * Validity checks for a location's coordinates and numeric fields.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

/**
 * 合法校验
 */
fun DLocation.locCorrect(): Boolean {
    val lng = longitude
    val lat = latitude
    // Rejects exactly 0,0 and any longitude beyond ±180 or latitude beyond ±90.
    return !(lng == 0.0 && lat == 0.0 || lng > 180 || lat > 90 || lng < -180 || lat < -90)
}

/**
 * 检查必须字段中是否有Nan
 */
fun DLocation.isNaNError(): Boolean {
    return latitude.isNaN() ||  longitude.isNaN() ||
            accuracy.isNaN() ||  bearing.isNaN() ||  speed.isNaN()
}
