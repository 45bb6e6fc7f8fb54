package app.nfc.listener;

/**
 * Listener of a card-reading session, as {@link app.nfc.reader.CardConfig#listener} holds it.
 */
public interface CardListener {
}
