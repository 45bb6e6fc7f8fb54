/*
 * Holder for connect and read timeouts, 5000 each, and 10 retries.
 */
package nav.model;

public class TimeoutConfig {
    public int connectTimeout = 5000;
    public int readTimeout = 5000;
    public int retryCount = 10;
}
