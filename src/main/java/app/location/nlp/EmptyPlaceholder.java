/*
 * Declares an empty final class with no fields or methods.
 */
package app.location.nlp;

public final class EmptyPlaceholder {

}
