// Stand-in for the message SDK's playback check: holds the checker that may block a message; by default nothing is blocked.
package msgsdk;

public class MsgCheckManager {
    private static final MsgCheckManager INSTANCE = new MsgCheckManager();
    private volatile Checker checker = screenOffMsg -> false;

    public static MsgCheckManager getInstance() {
        return INSTANCE;
    }

    public interface Checker {
        boolean shouldBlock(boolean screenOffMsg);
    }

    public Checker getChecker() {
        return checker;
    }

    public void setChecker(Checker checker) {
        this.checker = checker;
    }
}
