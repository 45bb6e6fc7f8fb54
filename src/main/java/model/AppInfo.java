package model;

/**
 * An item that a page shows for a scene, such as a walking-route marker of the parking scene.
 * The map's markers are such items.
 */
public interface AppInfo {
}
