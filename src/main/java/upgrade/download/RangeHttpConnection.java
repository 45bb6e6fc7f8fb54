/*
 * Opens one HTTP or HTTPS request for a download, optionally limited to a byte range. A caller
 * gets an unconnected instance from RangeFactory, calls connect once, reads the status, length or
 * body stream, and then calls close. connect stores the connection, response code and stream in
 * fields, so the getters only return what that call left behind. A header-only request uses HEAD
 * with the default URL handler. A body request first tries a handler class loaded by name and
 * falls back to the default on any failure.
 */
package upgrade.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLStreamHandler;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import download.cache.CacheUtils;
import upgrade.util.UpgradeLog;

public class RangeHttpConnection implements DownloadConnection {

    public static final String ACCEPT_ENCODING = "Accept-Encoding";
    public static final String IDENTITY_ENCODING = "identity";
    public static final String RANGE_HEADER = "Range";
    public static final String HTTP_LOG_TAG = "UpgradeSDK_HttpClient";
    public static final String HTTPS_SCHEME = "https";
    public String url;
    public long startOffset;
    public long endOffset;
    public HttpURLConnection connection;
    public int responseCode;
    public InputStream inputStream;

    /**
     * Works whether or not connect ran, since both fields are null-checked; errors from closing
     * the stream are suppressed.
     */
    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }

        if (inputStream != null) {
            CacheUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Needs connect to have run first; HttpURLConnection reports -1 when the length is unknown or
     * exceeds the int range.
     */
    @Override
    public int getContentLength() {
        return connection.getContentLength();
    }

    public RangeHttpConnection(String url, long start, long end) {
        this.url = url;
        this.startOffset = start;
        this.endOffset = end;
    }

    @Override
    public void connect(boolean fetchHeader) throws IOException {
        UpgradeLog.debug(HTTP_LOG_TAG, " start to build https url connection  " + System.currentTimeMillis());
        if (url.startsWith(HTTPS_SCHEME)) {
            URL httpsUrl = null;
            try {
                if (fetchHeader) {
                    httpsUrl = new URL(url);
                } else {
                    // Use the platform's built-in OkHttp handler via reflection when available
                    Class<?> handlerClass = Class.forName("com.android.okhttp.HttpsHandler");
                    URLStreamHandler handler = (URLStreamHandler) handlerClass.newInstance();
                    httpsUrl = new URL(null, url, handler);
                }
            } catch (Exception e) {
                httpsUrl = new URL(url);
            }
            HttpsURLConnection httpsuRLConnection = (HttpsURLConnection) httpsUrl.openConnection();
            SSLContext sslContext = createSslContext();
            if (null == sslContext) {
                throw new IOException("create ssl context failed.");
            }

            httpsuRLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection = httpsuRLConnection;
        } else {
            URL httpUrl = null;

            try {
                if (fetchHeader) {
                    httpUrl = new URL(url);
                } else {
                    Class<?> handlerClass = Class.forName("com.android.okhttp.HttpHandler");
                    URLStreamHandler handler = (URLStreamHandler) handlerClass.newInstance();
                    httpUrl = new URL(null, url, handler);
                }
            } catch (Exception e) {
                httpUrl = new URL(url);
            }

            connection = (HttpURLConnection) httpUrl.openConnection();
        }

        // Identity encoding asks the server not to compress, so byte offsets and Content-Length
        // refer to the raw file bytes.
        connection.setRequestProperty(ACCEPT_ENCODING, IDENTITY_ENCODING);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        if (fetchHeader) {
            connection.setRequestMethod("HEAD");
        }
        connection.setDefaultUseCaches(false);
        // A range is sent whenever either offset is nonzero; start 100 and end 199 give
        // "bytes=100-199", an inclusive span of 100 bytes, while 0 and 0 fetch the whole file.
        if (startOffset != 0 || endOffset != 0) {
            connection.setRequestProperty(RANGE_HEADER, "bytes=" + startOffset + "-" + endOffset);
        }
        // getResponseCode sends the request; getInputStream throws for error statuses, so connect
        // fails with responseCode already set.
        responseCode = connection.getResponseCode();
        inputStream = connection.getInputStream();
        UpgradeLog.debug(HTTP_LOG_TAG, " build https url connection done " + System.currentTimeMillis());
    }

    /**
     * Returns null instead of throwing when the protocol is unavailable or init fails; connect
     * turns that null into an IOException.
     */
    public final SSLContext createSslContext() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Default trust managers: server certificates are validated by the platform
            sc.init(null, null, new SecureRandom());
            return sc;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Any 2xx status counts, including the 206 that answers a range request.
     */
    @Override
    public boolean isSuccessful() {
        final int code = getResponseCode();
        return code >= 200 && code < 300;
    }

    /**
     * Builds connections without opening them; the caller must still call connect.
     */
    public static class RangeFactory implements Factory {
        @Override
        public RangeHttpConnection open(String url, long start, long end) {
            return new RangeHttpConnection(url, start, end);
        }
    }
}
