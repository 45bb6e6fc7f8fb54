/*
 * Marker over RootMarker, with a nested marker that also extends RootMarker.
 */
package mi0

interface MarkerHolder : RootMarker {
    interface NestedMarker: RootMarker
    
}
