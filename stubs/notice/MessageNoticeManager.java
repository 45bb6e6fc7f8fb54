// Stand-in for the message SDK's notice manager: whether message notices are on (off until set).
package notice;

public class MessageNoticeManager {
    private static final MessageNoticeManager INSTANCE = new MessageNoticeManager();
    private boolean messageNoticeEnabled;

    public static MessageNoticeManager getInstance() {
        return INSTANCE;
    }

    public boolean isMessageNoticeEnabled() {
        return messageNoticeEnabled;
    }

    public void setMessageNoticeEnabled(boolean enabled) {
        messageNoticeEnabled = enabled;
    }
}
