/*
 * Plain data holders whose fields default to null, except stateType, which defaults to 0 when
 * absent.
 */
package dl

/**
 * The driver's state checks: each item names a state (its type), a title, the amount at stake
 * and a detail that the driver taps to check the state.
 */
class StateDetectModel {

    class Item(
        val stateType: Int = 0,
        val title: String? = null,
        val amount: String? = null,
        val detail: Detail? = null
    )

    class Detail(val text: String? = null)
}
