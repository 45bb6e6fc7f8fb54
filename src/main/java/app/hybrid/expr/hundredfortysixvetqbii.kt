package app.hybrid.expr

/**
 * Like hundredfortysixfubhhzs_2, adds nothing beyond SimpleEffect.
 */
@ContractsDsl
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface hundredfortysixvetqbii : SimpleEffect
