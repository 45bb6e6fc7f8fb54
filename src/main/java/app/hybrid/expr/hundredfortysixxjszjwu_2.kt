package app.hybrid.expr

@hundredfortysixcbqpdmuw_2
@ei0.hundredfortysixebeuzzxc_2
@SinceKotlin("1.3")
interface hundredfortysixxjszjwu_2 : zenmetec_2 {
    /**
     * Implementers must supply this; it maps a Boolean to a hundredfortysixebeuzzxc_2.
     */
    @hundredfortysixcbqpdmuw_2
    @ei0.hundredfortysixebeuzzxc_2
    fun hundredfortysixvfqscxo(booleanExpression: Boolean): hundredfortysixebeuzzxc_2
}
