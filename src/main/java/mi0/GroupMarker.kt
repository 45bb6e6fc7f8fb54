/*
 * Member-less marker under TypeMarker, extended by ChildMarker and SiblingMarker.
 */
package mi0

interface GroupMarker : TypeMarker {
}
