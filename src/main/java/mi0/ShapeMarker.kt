/*
 * Member-less marker on RootMarker, which ExtendedMarker builds on.
 */
package mi0

interface ShapeMarker: RootMarker {
}
