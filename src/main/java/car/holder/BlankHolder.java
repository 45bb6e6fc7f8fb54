/*
 * Declares an empty class with no fields, constructors or methods.
 */
package car.holder;

public class BlankHolder {
}
