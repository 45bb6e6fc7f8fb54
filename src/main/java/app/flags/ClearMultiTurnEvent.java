package app.flags;

/**
 * Posted on the event bus when the voice assistant ends, so a multi-turn dialogue is not continued.
 */
public class ClearMultiTurnEvent {
}
