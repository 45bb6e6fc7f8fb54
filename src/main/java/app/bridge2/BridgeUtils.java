/*
 * Declares an empty final class, holding no fields or methods.
 */
package app.bridge2;

public final class BridgeUtils {}
