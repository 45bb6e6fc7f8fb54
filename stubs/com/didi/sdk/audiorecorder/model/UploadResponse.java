// Stand-in for the audio-recorder SDK's upload reply: errno (0 = stored), errmsg and whether to retry.
package com.didi.sdk.audiorecorder.model;

public class UploadResponse {
    public int errno;
    public String errmsg;
    public int retry;

    public boolean isSuccess() {
        return errno == 0;
    }
}
