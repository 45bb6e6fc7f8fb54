/*
 * Holds the process-wide log directory in a volatile field, so a directory set on one thread is
 * seen by loggers on other threads.
 */
package app.log.core;

import androidx.annotation.RestrictTo;

import java.io.File;

/**
 * The directory that the log files are written in; none until the log service is set up.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LogDirectory {
    private static final LogDirectory INSTANCE = new LogDirectory();
    private volatile File directory;

    public static LogDirectory getInstance() {
        return INSTANCE;
    }

    public File getDirectory() {
        return directory;
    }

    public void setDirectory(File directory) {
        if (directory != null) {
            // Directories are created before the field is set; null clears the field, and
            // FileLogger then drops entries.
            directory.mkdirs();
        }
        this.directory = directory;
    }
}
