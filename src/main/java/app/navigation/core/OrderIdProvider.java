/*
 * Single-method interface that supplies the current order id as a string.
 */
package app.navigation.core;

public interface OrderIdProvider {
    String getOrderId();
}
