package app.hybrid.expr

/**
 * Adds no members to zenmetec_2 beyond its own marker annotations.
 */
@hundredfortysixcbqpdmuw_2
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface hundredfortysixvfqscxo_2 : zenmetec_2
