package mi0

/**
 * The root of the marker interfaces.
 */
interface RootMarker
