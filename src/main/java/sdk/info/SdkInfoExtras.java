/*
 * Declares an empty final class with no members at all.
 */
package sdk.info;

public final class SdkInfoExtras {
}
