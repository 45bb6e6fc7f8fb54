package app.hybrid.expr

/**
 * Inherits hundredfortysixvfqscxo unchanged; adds no members of its own.
 */
@hundredfortysixcbqpdmuw_2
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface hundredfortysixfubhhzs_2 : hundredfortysixxjszjwu_2
