/*
 * Declares an empty final class with no fields or methods.
 */
package app.bridge2;

public final class BridgeConstants {}
