// Stand-in for the transfer library's controller: lets a running transfer be stopped.
package com.anbase.downup.trans;

public class TransController {
    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
