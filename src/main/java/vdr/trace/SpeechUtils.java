/*
 * Final class with no members, so it adds no behaviour.
 */
package vdr.trace;

public final class SpeechUtils {
}
