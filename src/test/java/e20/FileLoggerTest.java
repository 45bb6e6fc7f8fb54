/*
 * Writes two lines through FileLogger into a temporary folder, then reads the file back one record
 * at a time and decrypts each with FileLogger.AesCipher.
 */
package e20;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The package download's log: each line is appended as an encrypted record with its length before it. */
public class FileLoggerTest {

    @Test
    public void appendsEachLineAsALengthPrefixedEncryptedRecord() throws Exception {
        File dir = Files.createTempDirectory("logback").toFile();
        // The trailing separator belongs to the directory argument, and the file is created as
        // "logback-" followed by the given name.
        String path = dir.getAbsolutePath() + File.separator;
        FileLogger.appendToFile(path, "a.txt", "first");
        FileLogger.appendToFile(path, "a.txt", "second line");

        FileLogger.AesCipher cipher = new FileLogger.AesCipher("KEY_PLACEHOLDER_");
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(dir, "logback-a.txt")))) {
            for (String expected : new String[]{"first\n", "second line\n"}) {
                // Each record starts with a four-byte big-endian length, read here by
                // DataInputStream.readInt.
                byte[] record = new byte[in.readInt()];
                in.readFully(record);
                // A newline is appended to every logged line before it is encrypted.
                assertEquals(expected, new String(cipher.decrypt(record), StandardCharsets.UTF_8));
            }
            // No bytes remain after the second record.
            assertEquals(0, in.available());
        }
    }
}
