/*
 * Declares an empty public class with no fields or methods.
 */
package app.payment.ui;

public class EmptyPlaceholderA {
}
