/*
 * One public flag, false by default, also readable through isDelayRequest.
 */
package navi;

/**
 * Settings of the navigation engine that the host gives the controller.
 */
public class NavigationConfig {
    /** Traffic requests wait for the next request window instead of going out at once. */
    public boolean delayRequest;

    public boolean isDelayRequest() {
        return delayRequest;
    }
}
