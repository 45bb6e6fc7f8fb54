package app.navi.map;

/**
 * The view helper of a navigation module, as its factory creates it.
 */
public interface NaviView {
}
