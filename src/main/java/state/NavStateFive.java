/*
 * A NavState with id 5 that overrides no window query, so every answer is the NavState default.
 */
package state;

import dialog.NavState;

/**
 * Voice assistant open while changing the destination (or over traffic): nothing else may open.
 */
public class NavStateFive extends NavState {
    @Override
    public int getStateId() {
        return 5;
    }

    @Override
    public String getName() {
        return "NavStateFive";
    }
}
