package app.hybrid.expr

/**
 * No members; every other interface here extends this type, directly or indirectly.
 */
@hundredfortysixcbqpdmuw_2
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface zenmetec_2
