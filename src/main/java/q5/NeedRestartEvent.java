/*
 * Event with no fields; its type alone is the signal.
 */
package q5;

public class NeedRestartEvent {
}
