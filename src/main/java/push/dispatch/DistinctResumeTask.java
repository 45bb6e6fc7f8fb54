/*
 * Continues the chain held by a finished duplicate check with its original message, run on the
 * main thread.
 */
package push.dispatch;

public class DistinctResumeTask implements Runnable {
    public final DistinctCheckTask checkTask;

    public DistinctResumeTask(DistinctCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        checkTask.chain.proceed(checkTask.message);
    }
}
