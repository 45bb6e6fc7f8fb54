package app.settings;

/** What a {@link Recorder} is configured with. */
public class Settings {
}
