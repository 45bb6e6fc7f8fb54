/*
 * Declares an empty class with no fields or methods either.
 */
package app.status;

public class StatusHolder {
}
