/*
 * Declares an empty final class with no members or behaviour.
 */
package app.bt.transfer;

public final class EmptyHolder {

}
