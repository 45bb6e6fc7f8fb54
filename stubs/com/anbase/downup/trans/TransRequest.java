// Stand-in for the transfer library's request: url, form params and files of a multipart transfer, its boundary and progress.
package com.anbase.downup.trans;

import android.content.Context;
import android.util.Pair;

import com.anbase.downup.uploads.FileWrapper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TransRequest {
    public final Context context;
    public final String url;
    public final int type;
    public final List<FileWrapper> files = new ArrayList<>();
    public final List<Pair<String, String>> params = new ArrayList<>();
    public final String boundary = "----TransBoundary" + Long.toHexString(System.nanoTime());
    /** Written before each part; the CRLF in front ends the part before. */
    public final byte[] dashBoundary = ("\r\n--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8);
    public long totalBytes;
    public long currentBytes;

    public TransRequest(Context context, String url, int type) {
        this.context = context;
        this.url = url;
        this.type = type;
    }

    public List<Pair<String, String>> getParams() {
        return params;
    }

    public byte[] getParamBytes(String name, String value) {
        return ("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value)
                .getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getEndBoundaryBytes() {
        return ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
    }
}
