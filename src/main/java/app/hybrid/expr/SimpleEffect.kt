/*
 * An Effect whose only added member is implies, so every SimpleEffect can yield a
 * ConditionalEffect.
 */
package app.hybrid.expr

@ContractsDsl
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface SimpleEffect : Effect {
    /**
     * Implementers must supply this; it maps a Boolean to a ConditionalEffect.
     */
    @ContractsDsl
    @kotlin.contracts.ExperimentalContracts
    fun implies(booleanExpression: Boolean): ConditionalEffect
}
