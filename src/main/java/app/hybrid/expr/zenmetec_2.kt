package app.hybrid.expr

/**
 * No members; every other interface here extends this type, directly or indirectly.
 */
@hundredfortysixcbqpdmuw_2
@ei0.hundredfortysixebeuzzxc_2
@SinceKotlin("1.3")
interface zenmetec_2
