/*
 * Reports the free space on the device's data partition and whether a file of a given size fits in
 * it, plus a helper that strips all whitespace from a string.
 */
package upgrade.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {

    public static String removeWhitespace(String from) {
        // \\s* matches every whitespace run, so all spaces, tabs and newlines are removed; null or
        // empty input gives "".
        return TextUtils.isEmpty(from) ? "" : from.replaceAll("\\s*", "");
    }

    public static long getAvailableSize() {
        long totalSize = 0l, availBlockSize = 0l;
        long blockSize = 0l;
        try {
            // Measures the data partition, the one that holds the app's internal files.
            File sdcardDir = Environment.getDataDirectory();

            StatFs sf = new StatFs(sdcardDir.getPath());
            blockSize = sf.getBlockSizeLong();

            totalSize = sf.getBlockCountLong();

            availBlockSize = sf.getAvailableBlocksLong();
        } catch (Exception e) {
        }
        // Free bytes are block size times available blocks, for example 4096 × 250000 =
        // 1,024,000,000. If StatFs threw, both values stay 0 and so does the result.
        long allSize = blockSize * availBlockSize;
        UpgradeLog.debug(FileUtils.TAG, "Total Size：" + blockSize * totalSize + " Available Size：" + allSize);
        return allSize;
    }

    public static boolean hasEnoughSpace(long fileSize) {
        long available = getAvailableSize();
        // A size exactly equal to the free space counts as enough. After a failed query, which
        // gives 0, only a fileSize of 0 or less passes.
        if (available >= fileSize) {
            return true;
        }
        UpgradeLog.debug(FileUtils.TAG, "sdcard have not enough space");
        return false;
    }
}
