/*
 * Marker interface with no methods, taken as the argument of onInnerEvent.
 */
package app.navi.core;

public interface InnerEvent {

}
