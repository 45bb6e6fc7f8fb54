/*
 * Integer codes for a two-state switch, held as ints rather than an enum.
 */
package app.pelverio;

public class ToggleState {

    public static final int ON = 1;
    public static final int OFF = 0;
}
