/*
 * Keeps one process-wide WeChatHandler in a static field, which stays null until it is set.
 */
package xu;

public class WeChatHolder {

    public static WeChatHandler listener = null;

    public static void setListener(WeChatHandler actListener) {
        listener = actListener;
    }

    public static WeChatHandler getListener() {
        return listener;
    }
}
