/*
 * Plain result holder that UpdateResponseParser fills. The parser copies forced into the offered
 * info's forceUpdate and never sets oldApk.
 */
package upgrade.response;

import java.io.File;

import model.UpgradeInfo;

/**
 * Answer of the update check: a code (0 is success), its message, and the offered upgrade.
 */
public class UpdateResponse {
    public int code;
    public String message;
    public boolean forced;
    /** Null when no newer version is offered. */
    public UpgradeInfo upgradeInfo;
    /** The offered package when it is already downloaded, else null. */
    public File oldApk;
}
