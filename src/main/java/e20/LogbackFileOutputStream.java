/*
 * A FileOutputStream with no behaviour of its own: append true writes after the file's bytes,
 * false empties it first, and a file that cannot be opened throws FileNotFoundException.
 */
package e20;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The file of the package download's encrypted log records ("logback-" files), opened for writing or appending.
 */
public class LogbackFileOutputStream extends FileOutputStream {

    public LogbackFileOutputStream(File file, boolean append) throws FileNotFoundException {
        super(file, append);
    }
}
