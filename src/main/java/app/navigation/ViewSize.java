/*
 * Plain data holder: public int fields describe the next action, with no behaviour of their own.
 */
package app.navigation;

/**
 * The next guidance action (turn) as the listener gets it with a position update.
 */
public class ViewSize {
    public int actionType;
    public int actionDistance;
    public int actionIndex;
    public int actionLength;
    public int actionCode;
}
