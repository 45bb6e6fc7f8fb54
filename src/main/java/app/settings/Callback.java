package app.settings;

/** Told of a {@link Recorder}'s state. */
public interface Callback {
}
