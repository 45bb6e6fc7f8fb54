/*
 * A NavState with id 3. Its only true override is isNoneWindowShowing; all other queries keep the
 * NavState answer.
 */
package state;

import dialog.NavState;

/**
 * Voice assistant open: only changing the destination (by voice) is allowed until it closes.
 */
public class NavStateThree extends NavState {
    @Override
    public int getStateId() {
        return 3;
    }

    @Override
    public String getName() {
        return "NavStateThree";
    }

    @Override
    public boolean isNoneWindowShowing() {
        return true;
    }
}
