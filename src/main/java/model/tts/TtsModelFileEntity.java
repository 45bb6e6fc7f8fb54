/*
 * Gson-mapped description of a speech model for one country, split into a front file and a back
 * file, each with its own name, download URL and MD5, plus a version string and a force-update
 * flag. Deserialization fills the fields through the SerializedName keys, and callers read them
 * through getters. There are no setters, and forceUpdate and version have no getter, so they
 * appear only in toString.
 */
package model.tts;

import com.google.gson.annotations.SerializedName;

public class TtsModelFileEntity {

    /**
     * Each JSON key is given explicitly, so a field can be renamed as long as its annotation keeps
     * the same key.
     */
    @SerializedName("country")
    private String country;
    @SerializedName("forceUpdate")
    private boolean forceUpdate;
    @SerializedName("fileFront")
    private String fileFront;
    @SerializedName("fileBack")
    private String fileBack;
    @SerializedName("version")
    private String version;
    @SerializedName("urlFront")
    private String urlFront;
    @SerializedName("urlBack")
    private String urlBack;
    @SerializedName("md5Front")
    private String md5Front;
    @SerializedName("md5Back")
    private String md5Back;

    public String getMd5Front() {
        return md5Front;
    }

    public String getFileFront() {
        return fileFront;
    }


    public String getUrlBack() {
        return urlBack;
    }


    public String getFileBack() {
        return fileBack;
    }



    public String getUrlFront() {
        return urlFront;
    }


    public String getMd5Back() {
        return md5Back;
    }


    public String getCountry() {
        return country;
    }


    @Override
    public String toString() {
        // Lists every field, including the two that have no getter.
        return "TTSModelFileEntity{" +
                "country='" + country + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", fileFront='" + fileFront + '\'' +
                ", fileBack='" + fileBack + '\'' +
                ", version='" + version + '\'' +
                ", urlFront='" + urlFront + '\'' +
                ", urlBack='" + urlBack + '\'' +
                ", md5Front='" + md5Front + '\'' +
                ", md5Back='" + md5Back + '\'' +
                '}';
    }
}
