// Stand-in for the hybrid container's console message: what a page logged, where and at which level.
package com.didi.onehybrid.api.wrapper;

public interface IConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();

    String messageLevel();
}
