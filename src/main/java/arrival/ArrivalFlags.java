/*
 * Plain static fields, one value per process, false and null until some code sets them.
 */
package arrival;

import app.navigation.OrderCallback;

/**
 * Arrival state shared by the guidance: whether the destination was reached, and the order's callback.
 */
public class ArrivalFlags {
    public static boolean arrivedDestination;
    public static OrderCallback orderCallback;
}
