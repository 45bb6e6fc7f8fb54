/*
 * Empty final class used as the type of PushManager's ignored constructor argument.
 */
package og;

public final class PushMarker {
}
