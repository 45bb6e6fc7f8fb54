package assistant;

/**
 * Handed to the voice assistant panel when it prepares or starts; it marks who waits for the
 * assistant to finish.
 */
public interface CompletionListener {
}
