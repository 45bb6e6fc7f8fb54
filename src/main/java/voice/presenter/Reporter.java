/*
 * Sends a named event to the given assistant's logEvent with an empty second argument.
 */
package voice.presenter;

import app.assistant2.VoiceAssistant;

public class Reporter {
    public void report(String key, VoiceAssistant client) {
        client.logEvent(key, "");
    }
}
