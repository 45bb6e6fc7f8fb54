/*
 * Creates a SessionImpl for the given recorder config and returns it typed as a ResultSink.
 */
package app.wakeup;

import androidx.annotation.NonNull;

import tf.RecorderConfig;

public class SessionFactory {
    public ResultSink createSession(@NonNull RecorderConfig config) {
        return new SessionImpl(config);
    }
}
