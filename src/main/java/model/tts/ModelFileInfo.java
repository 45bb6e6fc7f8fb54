/*
 * Holds one speech model file: its voice name, size, timestamp, storage path, checksum and
 * version, with url and updateTime set afterwards through setters. Two instances are equal when
 * their dataPath strings match.
 */
package model.tts;

public class ModelFileInfo {

    public String voiceName;

    public long fileSize;

    public long timestamp;

    public String url;

    public String dataPath;

    public int version;

    public String md5;

    public long updateTime;

    public ModelFileInfo(String voiceName, long fileSize, long timestamp, String dataPath,
                         String md5, int version) {
        this.voiceName = voiceName;
        this.fileSize = fileSize;
        this.timestamp = timestamp;
        this.dataPath = dataPath;
        this.version = version;
        this.md5 = md5;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ModelFileInfo) {
            ModelFileInfo sourceFileInfo = (ModelFileInfo) o;
            // Equality rests only on dataPath; voice, version and checksum are ignored, so two
            // entries for the same path compare equal.
            return this.dataPath.equals(sourceFileInfo.dataPath);
        }
        // Any other object, including null, is unequal, because Object.equals compares identity.
        return super.equals(o);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Leaves out fileSize, timestamp, version and updateTime.
        return "TTSModelFileEntity{" +
                "voiceName='" + voiceName + '\'' +
                ", dataPath='" + dataPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
