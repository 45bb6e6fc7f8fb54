/*
 * Uploads a file's raw bytes as the body of an HTTP POST and returns the response text. A missing
 * or zero-length file returns an empty string without opening a connection. The body is streamed
 * with any caller headers, and only a 200 response is read back. Any other status, or a failure
 * before the body is fully read, also yields an empty string.
 */
package app.http;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class HttpUploader {
    public static String postFile(String uploadUrl, File file, Map<String, String> headers) {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        String result = "";

        if (!(file != null && file.exists() && file.length() > 0)) {
            return "";
        }
        try {
            URL url = new URL(uploadUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Chunked streaming sends the body as it is read, so the file's length is not needed
            // up front and the body is not buffered in full.
            connection.setChunkedStreamingMode(1024);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            if (headers != null) {
                Set<String> keys = headers.keySet();
                for (String k:keys){
                    String m = headers.get(k);
                    // Headers mapped to null are skipped rather than sent.
                    if (m!=null)
                        connection.setRequestProperty(k, m);
                }
            }

            // Opening the output stream starts the request, so every header has to be set before
            // this point.
            outputStream = connection.getOutputStream();
            inputStream = new FileInputStream(file);

            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();

            // Reading the status code finishes the upload and waits for the server's reply.
            int code = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == code) {
                InputStream responseStream = null;
                BufferedReader responseReader = null;
                try {
                    responseStream = connection.getInputStream();
                    responseReader  = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
                    String responseLine;
                    StringBuilder sb = new StringBuilder();
                    while ((responseLine = responseReader.readLine()) != null) {
                        // Each line gets a newline appended: a body of ok returns ok followed by
                        // one newline, and an empty body returns an empty string.
                        sb.append(responseLine).append("\n");
                    }
                    // result is assigned only after the whole body has been read, so a read
                    // failure leaves it as the empty string.
                    result = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (responseReader != null) {
                        try {
                            responseReader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close is wrapped on its own so that one failure does not skip the others.
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
