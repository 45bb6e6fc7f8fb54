/*
 * Extracts every file entry of a zip archive under a target directory, creating folders as needed,
 * and reports success as a boolean. Entries with empty names or names containing ../ are skipped.
 * Any exception stops extraction and returns false, leaving the files already written in place.
 */
package speech.detect;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static boolean unzip(String zipFilePath, String destDir) {

        File zipFile = new File(zipFilePath);
        File destFile = new File(destDir);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        OutputStream output = null;
        InputStream input = null;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();

                if (TextUtils.isEmpty(entryName) || entryName.contains("../")) continue;
                input = zip.getInputStream(entry);
                // Paths are built as destDir/entryName, so entry a/b.txt under /x lands at
                // /x/a/b.txt after /x/a is created.
                String outputFileName = destDir + "/" + entryName;
                outputFileName = outputFileName.replace("\\*", "/");
                String outputDirName = outputFileName.substring(0, outputFileName.lastIndexOf('/'));
                File outputDir = new File(outputDirName);
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                // A directory entry such as dir/ yields the parent dir, which was just created, so
                // this test skips it instead of opening it as a file.
                if (new File(outputFileName).isDirectory()) {
                    continue;
                }
                output = new FileOutputStream(outputFileName);

                byte buffer[] = new byte[4096];
                // Copies in 4 KB chunks until read returns -1.
                for (int count = 0; (count = input.read(buffer)) >= 0; ) {
                    output.write(buffer, 0, count);
                }
                input.close();
                output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes whatever is still open when a failure leaves the loop midway.
            try {
                if (zip != null)
                    zip.close();
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


}
