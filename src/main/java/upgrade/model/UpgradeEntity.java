package upgrade.model;

/**
 * One upgrade package offered by the server: where to download it and how to check it.
 */
public class UpgradeEntity {
    /** Download address of the package. */
    public String url;
    /** md5 of the whole apk. */
    public String fullMd5;
    /** md5 of the patch, when the package is a patch. */
    public String patchMd5;
    /** True when url points at the whole apk, false for a patch. */
    public boolean isFullPackage;
    /** Free bytes that applying a patch needs. */
    public long requiredSpace;
}
