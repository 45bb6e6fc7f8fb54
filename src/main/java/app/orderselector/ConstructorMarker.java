package app.orderselector;

/**
 * Marker parameter type for the page name resolver's extra constructor.
 */
public final class ConstructorMarker {
}
