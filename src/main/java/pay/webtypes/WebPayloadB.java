/*
 * Declares an empty final class that holds no fields or methods.
 */
package pay.webtypes;

public final class WebPayloadB {
}
