/*
 * Declares an empty final class with no fields or methods.
 */
package paysdk;

public final class PaySdkConfig {
}
