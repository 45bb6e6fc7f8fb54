// Stand-in for the call UI SDK's message-box action contract: what the call view's message button does.
package callui;

public interface MsgBoxAction {
    void execute();
}
