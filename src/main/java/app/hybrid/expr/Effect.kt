/*
 * Base marker for contract effects; declares no members itself.
 */
package app.hybrid.expr

@ContractsDsl
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface Effect
