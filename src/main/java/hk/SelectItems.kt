/*
 * Two nested row types: carItem and seatCount are fixed, while selected is a var flipped in place
 * as the user picks.
 */
package hk

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo

/** The rows of the travel confirm dialog: a car and a seat count, each with its selected state. */
class SelectItems {
    class CarSelectItem(val carItem: ConfirmInfo.CarItem, var selected: Boolean)

    class SeatSelectItem(val seatCount: Int, var selected: Boolean)
}
