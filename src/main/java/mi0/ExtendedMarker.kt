/*
 * Declares a member-less marker type that specializes ShapeMarker.
 */
package mi0

interface ExtendedMarker: ShapeMarker
