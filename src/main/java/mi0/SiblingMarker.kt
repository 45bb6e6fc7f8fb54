/*
 * Member-less marker extending GroupMarker, a sibling of ChildMarker.
 */
package mi0

interface SiblingMarker: GroupMarker {
}
