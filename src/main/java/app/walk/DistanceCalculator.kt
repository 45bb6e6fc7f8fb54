/*
 * Computes the great-circle distance in metres between two points with the haversine formula, on a
 * sphere of radius 6371 km. Both overloads return 0.0 when either point is null, and both use
 * toRadians for their angles.
 */
package app.walk

import com.didi.common.map.model.LatLng
import com.didi.sdk.walknavigationline.model.DoubleGeo
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceCalculator {
    fun distance(geo1: DoubleGeo?, geo2: DoubleGeo?): Double {
        if (geo1 == null || geo2 == null) return 0.0
        val earthR = 6371.0
        val x: Double = toRadians(geo2.lat - geo1.lat.toFloat())
        val y: Double = toRadians(geo2.lng - geo1.lng.toFloat())
        var a: Double = (sin(x / 2) * sin(x / 2)
                + (sin(y / 2) * sin(y / 2) * cos(toRadians(geo1.lat.toFloat().toDouble()))
                * cos(toRadians(geo2.lat.toFloat().toDouble()))))
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        a = earthR * c
        // 计算出来距离后将其转为米
        return a * 1000
    }


    fun distance(latlng1: LatLng?, latlng2: LatLng?): Double {
        if (latlng1 == null || latlng2 == null) return 0.0
        val earthR = 6371.0
        val x: Double = toRadians(latlng2.latitude - latlng1.latitude)
        val y: Double = toRadians(latlng2.longitude - latlng1.longitude)
        val a: Double = (sin(x / 2) * sin(x / 2)
                + (sin(y / 2) * sin(y / 2) * cos(toRadians(latlng1.latitude))
                * cos(toRadians(latlng2.latitude))))
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        // Here c is the central angle in radians. For two points one degree of latitude apart, c ≈
        // 0.017453, so the result is 6371 × 0.017453 × 1000 ≈ 111,195 metres.
        return earthR * c * 1000
    }

    fun toRadians(data: Double): Double {
        return data * Math.PI / 180
    }
}
