/*
 * Extracts every file entry of a zip archive into an output directory, creating that directory and
 * any parent folders as needed. Entries whose name contains "../", or whose canonical path falls
 * outside the output directory, are skipped without failing the call. Any exception stops
 * extraction and returns false; true means the loop went through all entries.
 */
package app.analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static boolean unzip(String input, String output) {
        File inputFile = new File(input);
        File outputFileTemp = new File(output);
        if (!outputFileTemp.exists()) {
            outputFileTemp.mkdirs();
        }
        ZipFile zipFile = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            zipFile = new ZipFile(inputFile);
            // The canonical base gets a trailing separator so that a sibling such as /data/out2
            // cannot pass the prefix test for /data/out.
            String basePath = new File(output + "/").getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            Enumeration<ZipEntry> es = (Enumeration<ZipEntry>) zipFile.entries();
            while (es.hasMoreElements()) {
                ZipEntry ze = es.nextElement();
                String zename = ze.getName();
                // skip entries that would escape the output directory
                if (zename.contains("../")) {
                    continue;
                }
                String outPath = output + "/" + zename;
                outPath = outPath.replace("\\*", "/");
                if (!new File(outPath).getCanonicalPath().startsWith(basePath)) {
                    continue;
                }
                inputStream = zipFile.getInputStream(ze);
                // The parent is everything before the last slash: entry a/b.txt under /data/out
                // gives /data/out/a, and a directory entry dir/ gives /data/out/dir, which is
                // created here.
                File targetDir = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                File file2 = new File(outPath);
                // Directory entries were already created above, so only non-directories are
                // written.
                if(! file2.isDirectory()){
                    outputStream = new FileOutputStream(outPath);
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = inputStream.read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (zipFile != null)
                    zipFile.close();
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
