/*
 * Empty final marker type with no fields, methods or behavior.
 */
package l80;

public final class AdapterRefresherTag {
}
