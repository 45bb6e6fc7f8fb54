package app.navi.map;

/**
 * The map side of a navigation module, as its factory creates it.
 */
public interface MapController {
}
