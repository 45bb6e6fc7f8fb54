// Stand-in for the marker of the experimental effect description API that the app.hybrid.expr types carry.
package ei0

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class hundredfortysixebeuzzxc_2
