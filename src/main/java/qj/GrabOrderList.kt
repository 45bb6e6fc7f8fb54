/*
 * Maps an order dispatch type to the ordered list of grab-dialog steps to run for it.
 */
package qj

import com.didi.sdk.business.core.orderselector.constants.GrabDialogRes

class GrabOrderList {
    companion object {
        /**
         * Both lists are single shared mutable instances that getDialogResList returns directly,
         * so a caller that modifies one changes every later result.
         */
        private val GRAB_NORMAL_ORDER = arrayListOf(GrabDialogRes.CHECK_INTERCEPT_STATUS, GrabDialogRes.GRAB_NORMAL, GrabDialogRes.PK)
        private val GRAB_NUTUAL_SELECTION_ORDER = arrayListOf(GrabDialogRes.CHECK_INTERCEPT_STATUS, GrabDialogRes.GRAB_NUTUAL_SELECTION, GrabDialogRes.ASK_IF_PSG_AGREE, GrabDialogRes.QUERY_IF_PSG_AGREE)

        // Dispatch type 1 uses the mutual-selection flow, every other type the normal grab flow.
        fun getDialogResList(orderDispatchType: Int): ArrayList<GrabDialogRes> {
            return if (orderDispatchType == 1) {
                GRAB_NUTUAL_SELECTION_ORDER
            } else {
                GRAB_NORMAL_ORDER
            }
        }
    }
}
