// Stand-in for the speech resource downloader's error kinds, each with a numeric code.
package com.xiaoju.speech.download;

public enum DownloadError {
    PARAMS_ERROR(1),
    NET_ERROR(2),
    HTTP_ERROR(3),
    MD5_ERROR(4),
    COMPRESS_ERROR(5);

    public final int code;

    DownloadError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
