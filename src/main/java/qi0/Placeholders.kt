package qi0

// Annotation holders for the PI and E constants.
@SinceKotlin("1.2")
fun piAnnotations() {}

/**
 * Kept empty; it exists only to carry the annotation like piAnnotations.
 */
@SinceKotlin("1.2")
fun eAnnotations() {}
