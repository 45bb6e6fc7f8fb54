/*
 * Declares a final class with no members or behaviour.
 */
package orderselector.strive;

final public class OrderSelectorUtils
{
}
