/*
 * Member-less marker on RootMarker, which GroupMarker and its subtypes extend.
 */
package mi0

interface TypeMarker: RootMarker{
}
