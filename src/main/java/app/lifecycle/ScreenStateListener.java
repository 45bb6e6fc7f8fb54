/*
 * Declares the two no-argument callbacks an implementer supplies, screenOff and screenOn.
 */
package app.lifecycle;

public interface ScreenStateListener {
    void screenOff();

    void screenOn();
}
