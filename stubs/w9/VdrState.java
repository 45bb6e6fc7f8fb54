// Stand-in for the navigation SDK's dead-reckoning (VDR) notice: whether it is showing and its text.
package w9;

public class VdrState {
    public boolean active;
    public String text;
}
