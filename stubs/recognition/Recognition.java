// Stand-in for the speech recognizer's result type (what a recording was recognised as).
package recognition;

public class Recognition {
}
