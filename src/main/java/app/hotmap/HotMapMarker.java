/*
 * Empty final class; HotMapFacade takes one as a constructor argument and ignores it.
 */
package app.hotmap;

public final class HotMapMarker {
}
