/*
 * Wraps a file in a buffered stream that absorbs write and flush errors instead of throwing them.
 * A failed write or flush marks the stream unwritable and starts a BackoffTimer, and later writes
 * are dropped. Once the timer is no longer throttled, a write call closes and reopens the file in
 * append mode instead of writing. A successful write or flush clears the timer.
 */
package logfile;

import app.log.core.BackoffTimer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public final class SafeFileOutputStream extends OutputStream {
    public File file;
    public OutputStream bufferedStream;
    public FileOutputStream rawStream;
    public BackoffTimer failure;
    /**
     * isFailed needs both this flag false and a timer present.
     */
    public boolean writable = true;

    public SafeFileOutputStream(File path, boolean append) throws FileNotFoundException {
        super();

        this.file = path;

        // Truncates the file unless append is true, and throws if it cannot be opened.
        rawStream = new FileOutputStream(this.file, append);
        this.bufferedStream = new BufferedOutputStream(rawStream);

        writable = true;

    }

    @Override
    public void close() throws IOException {
        if (this.bufferedStream != null) {
            this.bufferedStream.close();
        }
    }

    @Override
    public void flush() {
        if (this.bufferedStream != null) {
            try {
                this.bufferedStream.flush();
                clearFailure();

            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    public FileChannel getChannel() {
        // The channel belongs to the raw stream, so bytes still held in the buffer are not
        // reflected in its position.
        return this.bufferedStream == null ? null : rawStream.getChannel();
    }

    public void onWriteError(IOException e) {
        writable = false;
        if (failure == null) {
            failure = new BackoffTimer();
        }
    }

    public final boolean isFailed() {
        return failure != null && !writable;
    }

    public String getDescription() {
        return "mFile [" + file + "]";
    }

    public File getFile() {
        return file;
    }

    public OutputStream openBufferedStream() throws IOException {
        // Always opens in append mode, so a reopen keeps earlier content whatever the
        // constructor's flag was.
        rawStream = new FileOutputStream(this.file, true);
        return new BufferedOutputStream(rawStream);
    }

    /**
     * Reopens the file stream.
     */
    public void reopen() {
        try {
            this.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // If opening fails, the old closed stream stays and writable stays false, so a later
            // write retries after the timer.
            this.bufferedStream = openBufferedStream();
            writable = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void clearFailure() {
        if (failure != null) {
            failure = null;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (isFailed()) {
            // after a failed write, reopen the file once the timer allows it
            if (!failure.isThrottled()) {
                // The bytes passed to this call are dropped; only writes after a successful reopen
                // reach the file.
                reopen();
            }
        } else {
            try {
                bufferedStream.write(buffer, offset, count);
                // Clearing the timer here means a later error starts a fresh backoff.
                clearFailure();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    @Override
    public void write(int oneByte) {
        if (isFailed()) {
            if (!failure.isThrottled()) {
                reopen();
            }
        } else {
            try {
                bufferedStream.write(oneByte);
                clearFailure();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

}
