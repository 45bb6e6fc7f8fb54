/*
 * Declares an empty final class that has no members.
 */
package app.bridge2;

public final class BridgeHelper {}
