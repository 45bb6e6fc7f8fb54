/*
 * Implementations answer, from the time passed in, whether to proceed.
 */
package app.log.core;

/**
 * Decides whether a log write may run now.
 */
public interface RateLimiter {

    boolean allow(long currTime);
}
