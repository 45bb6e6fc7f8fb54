/*
 * Declares an internal class with no members or behaviour.
 */
package gk

internal class EmptyMarkerAlpha
