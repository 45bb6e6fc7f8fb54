// Stand-in for the ID-card reader SDK's listener of a card coming near the reader; the app only hands it on.
package callback;

public interface CardListener {
}
