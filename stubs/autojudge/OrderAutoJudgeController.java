// Stand-in for the order auto-judge module (automatic order taking): keeps whether its push is on and its judging state, which the app resets on exit.
package autojudge;

public final class OrderAutoJudgeController {
    private static final OrderAutoJudgeController INSTANCE = new OrderAutoJudgeController();

    private volatile boolean pushing = true;
    private volatile int state;

    public static OrderAutoJudgeController getInstance() {
        return INSTANCE;
    }

    public void resetState() {
        state = 0;
    }

    public void stopPush() {
        pushing = false;
    }
}
