/*
 * Counts status polls against a limit. times starts at 0 and is never advanced here, so whoever
 * polls must increment it after each poll.
 */
package com.kf.universal.pay.biz.model;

/**
 * Where the polling of a pay's status stands: how many polls were made, of how many.
 */
public class PollState {
    public int times;
    public int maxTimes;

    public PollState(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public boolean hasMore() {
        // With maxTimes 3, times 0, 1 and 2 allow another poll and 3 stops; with maxTimes 0 no
        // poll is allowed.
        return times < maxTimes;
    }
}
