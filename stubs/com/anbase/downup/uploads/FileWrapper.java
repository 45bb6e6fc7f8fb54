// Stand-in for the transfer library's upload file: one file part of a multipart body (form name, file name, path, type).
package com.anbase.downup.uploads;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileWrapper {
    public final String param;
    public final String filename;
    public final String path;
    public final String mime;

    public FileWrapper(String param, String filename, String path, String mime) {
        this.param = param;
        this.filename = filename;
        this.path = path;
        this.mime = mime;
    }

    public byte[] getHeaderBytes() {
        return ("Content-Disposition: form-data; name=\"" + param + "\"; filename=\"" + filename + "\"\r\n"
                + "Content-Type: " + mime + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
    }

    public InputStream openStream() throws IOException {
        return new FileInputStream(path);
    }

    public long getSize() {
        return new File(path).length();
    }
}
