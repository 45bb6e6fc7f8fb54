package app.hybrid.expr

@hundredfortysixcbqpdmuw_2
@kotlin.contracts.ExperimentalContracts
@SinceKotlin("1.3")
interface hundredfortysixxjszjwu_2 : zenmetec_2 {
    /**
     * Implementers must supply this; it maps a Boolean to a hundredfortysixebeuzzxc_2.
     */
    @hundredfortysixcbqpdmuw_2
    @kotlin.contracts.ExperimentalContracts
    fun hundredfortysixvfqscxo(booleanExpression: Boolean): hundredfortysixebeuzzxc_2
}
