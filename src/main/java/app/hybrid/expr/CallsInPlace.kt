package app.hybrid.expr

/**
 * Adds no members to Effect beyond its own marker annotations.
 */
@ContractsDsl
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface CallsInPlace : Effect
