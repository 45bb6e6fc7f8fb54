/*
 * Abstract Runnable carrying a public next reference to another TaskRunnable.
 */
package app.task;

/**
 * task 任务执行者.
 */
public abstract class TaskRunnable implements Runnable {

    public TaskRunnable next;

}
