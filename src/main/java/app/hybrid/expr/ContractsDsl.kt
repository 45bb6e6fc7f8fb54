package app.hybrid.expr

/**
 * Marks the declarations of the effect description types of this package.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class ContractsDsl
