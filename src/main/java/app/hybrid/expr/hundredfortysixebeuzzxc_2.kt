package app.hybrid.expr

/**
 * Adds no members; it is the return type of hundredfortysixvfqscxo.
 */
@hundredfortysixcbqpdmuw_2
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface hundredfortysixebeuzzxc_2 : zenmetec_2
