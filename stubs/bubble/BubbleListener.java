// Stand-in for the assistant-window SDK's listener of the window's bubble; the app only hands it on.
package bubble;

public interface BubbleListener {
}
