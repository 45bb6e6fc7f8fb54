/*
 * Maps points from the outer map model to the common map model by copying latitude and longitude
 * into new objects, either one at a time or across a list, keeping the list order.
 */
package app.walk

import com.didi.map.outer.model.LatLng

class LatLngConverter {
    companion object {
        fun convertList(list: List<LatLng>): List<com.didi.common.map.model.LatLng> {
            val result = ArrayList<com.didi.common.map.model.LatLng>()
            list.forEach {
                result.add(convert(it))
            }
            return result
        }

        fun convert(latLng: LatLng): com.didi.common.map.model.LatLng {
            return com.didi.common.map.model.LatLng(latLng.latitude, latLng.longitude)
        }
    }

}
