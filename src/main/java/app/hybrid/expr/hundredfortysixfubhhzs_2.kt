package app.hybrid.expr

/**
 * Inherits implies unchanged; adds no members of its own.
 */
@ContractsDsl
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface hundredfortysixfubhhzs_2 : SimpleEffect
