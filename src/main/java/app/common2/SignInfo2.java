/*
 * Contract supplying a signing key and an app secret string.
 */
package app.common2;

public interface SignInfo2 {
    String getSignKey();

    String getAppSecret();
}
