/*
 * Plain mutable holder for one upload. UploadClient fills it from a SceneCommand and the device
 * info, and UploadTask reads it and adds the encrypted path once encryption succeeds.
 */
package app.speech.upload;

public class UploadRequest {
    /** 文件路径 */
    public String filePath;
    /** 加密后文件路径 */
    public String encryptedPath;
    public String id;
    /** 1：上传前加密文件 */
    public int encryptFlag;
    /**
     * UploadClient stores the input sample rate here.
     */
    public int fileType;
    public String command;
    /**
     * UploadClient puts its device info JSON here.
     */
    public String extraParams;
    public String pid;
    public String country;

    public String getPid() {
        return pid;
    }

    public String getCountry() {
        return country;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setEncryptFlag(int encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    /**
     * This is set only after the encrypted file was confirmed to exist, and otherwise it stays at
     * its default null.
     */
    public void setEncryptedPath(String encryptedPath) {
        this.encryptedPath = encryptedPath;
    }

    public String getEncryptedPath() {
        return encryptedPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getEncryptFlag() {
        return encryptFlag;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileType() {
        return fileType;
    }


}
