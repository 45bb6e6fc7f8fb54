/*
 * Reports the evaluate option state to tracking: an input of 1 is tracked as 1, and any other
 * value, such as 0 or 2, as 0.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.peltelin.driver.order_serving.ServingOmegaUtil
import kotlin.jvm.JvmStatic

class EvaluateUtil {

    companion object {

        @JvmStatic
        fun setOptionState(option_state: Int) {
            val optionTrack = when (option_state == 1) {
                true -> 1
                else -> 0
            }
            ServingOmegaUtil.trackEvaluateOptionState(optionTrack)
        }
    }
}
