/*
 * Serializable model of an upload result. Its @SerializedName annotations map snake_case JSON keys
 * such as file_size, download_url and resource_key onto camel-case fields. Every value is kept as
 * a String except cipherVersion, so callers must parse numeric sizes, times and codes themselves.
 * Each field has a plain getter and setter with no checks.
 */
package com.didi.drivingrecorder.net.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftUploadResponse implements Serializable {

    @SerializedName("file_size")
    private String fileSize;

    @SerializedName("creation_time")
    private String creationTime;

    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("md5")
    private String md5;

    @SerializedName("download_url")
    private String downloadUrl;

    /**
     * status and status_code are separate JSON keys, and both are held as strings rather than
     * numbers.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("resource_key")
    private String resourceKey;

    @SerializedName("message")
    private String message;

    @SerializedName("status_code")
    private String statusCode;

    /**
     * This is the only int field, so when the key is absent it keeps Java's default of 0.
     */
    @SerializedName("cipherVersion")
    private int cipherVersion;

    public String getFileSize() {
        return fileSize;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public String getMessage() {
        return message;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getCipherVersion() {
        return cipherVersion;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setCipherVersion(int cipherVersion) {
        this.cipherVersion = cipherVersion;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
