// Stand-in for the base SDK's shared executors: I/O jobs run one after another on a background thread.
package com.didi.sdk.the_one_executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TheOneExecutors {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "the-one-io");
        thread.setDaemon(true);
        return thread;
    });

    public static void executeIOJob(Runnable job) {
        IO.execute(job);
    }
}
