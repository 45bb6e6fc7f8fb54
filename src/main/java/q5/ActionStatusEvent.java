/*
 * Event holding one integer status and nothing else.
 */
package q5;

public class ActionStatusEvent {
    public int status;
}
