/*
 * Wraps a Runnable and runs it unchanged on whatever thread calls run.
 */
package app.executor;

/**
 * A piece of I/O work for the shared I/O executor.
 */
public class IoJob implements Runnable {
    private final Runnable command;

    public IoJob(Runnable command) {
        this.command = command;
    }

    @Override
    public void run() {
        command.run();
    }
}
