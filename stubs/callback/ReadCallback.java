// Stand-in for the ID-card reader SDK's callback of one card reading; the app only hands it on.
package callback;

public interface ReadCallback {
}
