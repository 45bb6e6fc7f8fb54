/*
 * Holds one bundle's download record, parsed from JSON by parse, and derives its key, zip file
 * name and installability from the bundle name, version and status. Status takes the DownloadState
 * codes and starts at STATE_NONE. Two sentinel version strings mark a default version and a forced
 * update, and canInstall refuses both. copyFrom refreshes the download fields of an existing
 * record from a newer one.
 */
package download2;

import android.text.TextUtils;

import org.json.JSONObject;

public class DownloadInfo
{
    public static final int MODE_LOW = 1;
    public static final int MODE_MEDIUM = 2;
    public static final String FORCE_VERSION = "-20000000";
    public static final int MODE_HIGH = 3;
    public static final String DEFAULT_VERSION = "10000000";

    public String md5;
    public String bundleName;
    public String version;
    public String originUrl;
    public String downloadUrl;
    public int downloadMode;
    public int sequence;
    public int status = 0;

    /**
     * Missing keys become "" or 0 instead of failing, so a record is rejected only when filling
     * the fields throws or bundle_name is empty. For example, {"version":"2"} yields null, while
     * {"bundle_name":"a"} yields a record with empty URLs and an empty version.
     */
    public static DownloadInfo parse(JSONObject json)
    {
        DownloadInfo result = new DownloadInfo();

        try
        {
            result.setBundleName(json.optString("bundle_name", ""));
            result.setOriginUrl(json.optString("origin_url", ""));
            result.setDownloadUrl(json.optString("download_url", ""));
            result.setVersion(json.optString("version", ""));
            result.setDownloadMode(json.optInt("download_mode", 0));
            result.setMd5(json.optString("md5", ""));
        }
        catch (Exception e)
        {
            result = null;
        }

        if (result == null || TextUtils.isEmpty(result.getBundleName()))
        {
            result = null;
        }

        return result;
    }

    public int getDownloadMode()
    {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode)
    {
        this.downloadMode = downloadMode;
    }

    /**
     * Bundle "a" with version "2" gives "a_2". getFileName adds ".zip" to the same form, and a
     * null version appears as the text "null".
     */
    public String getKey()
    {
        return bundleName + "_" + version;
    }

    public int getSequence()
    {
        return sequence;
    }

    public void setOriginUrl(String originUrl)
    {
        this.originUrl = originUrl;
    }

    public String getMd5()
    {
        return md5;
    }

    /**
     * The bundle name, origin URL and sequence stay as they were; info must not be null.
     */
    public void copyFrom(DownloadInfo info)
    {
        this.downloadUrl = info.getDownloadUrl();
        this.setVersion(info.getVersion());
        this.md5 = info.getMd5();
        this.status = info.getStatus();
        this.downloadMode = info.getDownloadMode();
    }

    /**
     * Requires STATE_DOWNLOADED and a version that is neither DEFAULT_VERSION nor FORCE_VERSION.
     * The check is exact string equality, so "10000000" matches the default but "010000000" does
     * not.
     */
    public boolean canInstall()
    {
        return getStatus() == DownloadState.STATE_DOWNLOADED
                && !isDefaultVersion()
                && !isForceUpdate();
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public boolean isForceUpdate()
    {
        return FORCE_VERSION.equals(version);
    }

    public int getStatus()
    {
        return status;
    }

    public String getOriginUrl()
    {
        return originUrl;
    }

    public String getFileName()
    {
        return bundleName + "_" + version + ".zip";
    }

    public String getBundleName()
    {
        return bundleName;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setBundleName(String bundleName)
    {
        this.bundleName = bundleName;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    /**
     * Both URLs must be non-empty, and parse leaves an absent URL as "", which fails here.
     */
    public boolean hasUrls()
    {
        return !TextUtils.isEmpty(downloadUrl)
                && !TextUtils.isEmpty(originUrl);
    }

    public boolean isDefaultVersion()
    {
        return DEFAULT_VERSION.equals(this.version);
    }

    public static class DownloadState
    {
        public static final int STATE_NONE = 0;
        public static final int STATE_DOWNLOADING = 1;
        public static final int STATE_DOWNLOADED = 2;
        public static final int STATE_PAUSED = 3;
        public static final int STATE_FAILED = 4;
    }
}
