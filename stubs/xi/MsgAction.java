// Stand-in for the message SDK's count change: which message tab changed and by how much.
package xi;

/**
 * A change of a message tab's unread count; a negative delta counts messages as read.
 */
public class MsgAction {

    public final int tabType;
    public final int delta;

    public MsgAction(int tabType, int delta) {
        this.tabType = tabType;
        this.delta = delta;
    }

    @Override
    public String toString() {
        return "MsgAction{tabType=" + tabType + ", delta=" + delta + "}";
    }
}
