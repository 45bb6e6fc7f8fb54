/*
 * Keeps at most one open stream and reopens it whenever an entry's target file differs from the
 * open one; all writes and rollovers synchronize on the writer, and every write is flushed at
 * once.
 */
package app.log.core;

import androidx.annotation.RestrictTo;

import logfile.SafeFileOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Appends entries to the log files of one directory: text entries as lines, byte entries as they
 * are. A rollover closes the open file, so the next write opens the file the policy names then.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LogWriter {
    public final File directory;
    public SafeFileOutputStream stream;

    public LogWriter(File directory) {
        this.directory = directory;
    }

    public synchronized void write(File file, LogEntry2 entry) {
        byte[] data;
        if (entry instanceof ByteLogEntry) {
            data = entry.getBytes();
        } else {
            String content = entry.getContent();
            // A null content means there is nothing to write; otherwise a newline is added and the
            // line is encoded as UTF-8.
            data = content == null ? null : (content + "\n").getBytes(StandardCharsets.UTF_8);
        }
        if (data == null || data.length == 0) {
            return;
        }
        // Switching files closes the old stream first, e.g. writing to a.log and then to b.log
        // leaves only b.log open.
        if (stream == null || !file.equals(stream.getFile())) {
            close();
            try {
                stream = new SafeFileOutputStream(file, true);
            } catch (FileNotFoundException e) {
                // The entry is lost and stream stays null, so the next write tries to open the
                // file again.
                return;
            }
        }
        stream.write(data, 0, data.length);
        stream.flush();
    }

    public synchronized void rollover(Calendar calendar) {
        // The calendar is not used; closing is enough because write reopens by file name.
        close();
    }

    private void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // the file is left as written
            }
            stream = null;
        }
    }
}
