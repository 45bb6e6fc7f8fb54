/*
 * Empty marker interface, extended by ShareInfoHolder.
 */
package mc;

public interface ShareBase {
}
