/*
 * Base host callback whose hooks all do nothing, so a subclass overrides only the assistant events
 * it needs; getTag returns null unless overridden.
 */
package y5;

public class AssistantCallback {

    public void onAutoStartChanged(boolean autoStart) {
    }

    public void onReset() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDismiss() {
    }

    public void onStateChanged(int state) {
    }

    public void onEnabledChanged(boolean enabled) {
    }

    public String getTag() {
        return null;
    }
}
