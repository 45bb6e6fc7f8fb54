/*
 * Pairs a recording file with its bytes and derives the matching video and log paths by ensuring a
 * ".mp4" or ".log" suffix.
 */
package app.common;

import java.io.File;

public class RecordingFile {

    public File file;
    public byte[] data;


    public RecordingFile(File file, byte[] data) {
        this.file = file;
        this.data = data;
    }

    public File getVideoFile() {
        // "/x/a.mp4" is kept as is, "/x/a" becomes "/x/a.mp4", and "/x/a.log" becomes
        // "/x/a.log.mp4".
        if (file.getAbsolutePath().endsWith(".mp4")) {
            return new File(file.getAbsoluteFile().toString());
        } else {
            return new File(file.getAbsoluteFile() + ".mp4");
        }
    }

    public byte[] getData() {

        return data;
    }

    public File getLogFile() {
        if (file.getAbsolutePath().endsWith(".log")) {
            return new File(file.getAbsoluteFile().toString());
        } else {
            return new File(file.getAbsoluteFile() + ".log");
        }
    }
}
