package upgrade.download;

import java.io.File;
import java.io.IOException;

public interface FileCache {

    String APK_SUFFIX = ".apk";

    String TEMP_SUFFIX = ".temp";

    /**
     * True once a cache directory has been set; every lookup builds paths under it.
     */
    boolean isReady();

    /**
     * 根据 md5 检查本地是否已经存在该 Apk，且 md5 校验一致则返回该 Apk；
     * 不存在返回 null，md5 不一致则删除该文件并返回 null
     */
    File getValidApk(String md5);

    /**
     * Check whether the phone has enough free space for the given size.
     */
    boolean hasEnoughSpace(long rawSize);

    /**
     * 有的时候，我们只需要检查 md5 对应的 apk 是否存在，
     */
    File getApkIfExists(String md5);

    /**
     * 直接返回 Apk，如果磁盘中没有，就创建一个
     */
    File getOrCreateApk(String md5);

    /**
     * Moves the temp download for this md5 to its final apk name and returns that file.
     */
    File rename(String md5) throws IOException;

    /**
    * return temp apk file, created if missing
    */
    File createTempFile(String md5) throws IOException;

}
