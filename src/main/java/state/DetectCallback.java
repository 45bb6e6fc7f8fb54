/*
 * A NavState with id 4. Its only changed answer is isPasswayDialogShowing, which is true; every
 * other query keeps the NavState default.
 */
package state;

import dialog.NavState;

/**
 * Changing the destination: voice assistant may open over it; everything else waits until it ends.
 */
public class DetectCallback extends NavState {
    @Override
    public int getStateId() {
        return 4;
    }

    @Override
    public String getName() {
        return "NavStateFour";
    }

    @Override
    public boolean isPasswayDialogShowing() {
        return true;
    }
}
