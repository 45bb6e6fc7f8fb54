// Stand-in for the task SDK's background task: start() runs run() once on a new thread.
package task;

public abstract class Task implements Runnable {

    public void start() {
        new Thread(this, getClass().getName()).start();
    }
}
