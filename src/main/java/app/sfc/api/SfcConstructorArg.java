/*
 * Empty marker type selecting SfcApiProxy's overloaded constructor, passed as null.
 */
package app.sfc.api;

public final class SfcConstructorArg {
}
