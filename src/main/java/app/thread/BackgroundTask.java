/*
 * A Runnable that starts itself on a new thread named after its concrete class.
 */
package app.thread;

/**
 * Work that runs once on a thread of its own.
 */
public abstract class BackgroundTask implements Runnable {

    public void start() {
        new Thread(this, getClass().getName()).start();
    }
}
