package app.hybrid.expr

/**
 * Adds no members; it is the return type of implies.
 */
@ContractsDsl
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface ConditionalEffect : Effect
