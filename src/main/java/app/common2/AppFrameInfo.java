/*
 * Contract for naming an app frame, with a shared constant naming the end frame.
 */
package app.common2;

public interface AppFrameInfo {
    String frameEndName = "AppFrameEnd";

    String getFrameName();
}
