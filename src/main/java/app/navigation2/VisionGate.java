package app.navigation2;

import app.navigation.AttachResult;

/** Holds the enable flag and the speed condition that together decide whether vision mode is active. */
public final class VisionGate {

    public boolean enabled = true;
    public boolean speedOk = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Recomputes {@link #speedOk} from the attach result's velocity. */
    public void updateSpeed(AttachResult attach) {
        // The threshold compares against velocity exactly as the attach result reports it; any
        // lower speed turns the gate off.
        speedOk = attach.velocity >= 1.38F;
    }

    public boolean isActive() {
        return enabled && speedOk;
    }
}
