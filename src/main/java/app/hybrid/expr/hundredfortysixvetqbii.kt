package app.hybrid.expr

/**
 * Like hundredfortysixfubhhzs_2, adds nothing beyond hundredfortysixxjszjwu_2.
 */
@hundredfortysixcbqpdmuw_2
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface hundredfortysixvetqbii : hundredfortysixxjszjwu_2
