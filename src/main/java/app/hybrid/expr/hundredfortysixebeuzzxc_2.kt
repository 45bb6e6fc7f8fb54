package app.hybrid.expr

/**
 * Adds no members; it is the return type of hundredfortysixvfqscxo.
 */
@hundredfortysixcbqpdmuw_2
@ei0.hundredfortysixebeuzzxc_2
@SinceKotlin("1.3")
interface hundredfortysixebeuzzxc_2 : zenmetec_2
