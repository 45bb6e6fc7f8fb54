/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package ble.codec;

public final class Placeholder {
}
