/*
 * Turns an encrypted, gzip-compressed protocol payload into plain UTF-8 bytes in place. When
 * encryption is on and data is present, the payload is decrypted, checked against a length bound,
 * inflated in 1024-byte chunks and written back with its charset set. A failure while inflating is
 * logged and leaves the result as it was.
 */
package app.navi.route;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.http.ResponseCrypto;
import com.didi.map.constant.HostConstant;
import com.didi.navi.outer.json.NaviProtocolResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class NavigationDataUtil extends NaviProtocolResult {
    public static final int DEFAULT_TYPE = 4;

    // Decrypts the payload and replaces it with its gunzipped content
    public static void gunzipRouteData(NaviProtocolResult protocolResult) {
        byte[] encrypted;
        if (HostConstant.ISENCRYPT && (encrypted = protocolResult.data) != null) {
            byte[] decrypted = ResponseCrypto.decrypt(encrypted);
            // The decrypted bytes may be at most 32 shorter than the input; for example, 100
            // encrypted bytes need at least 68 decrypted bytes, or nothing is changed.
            if (decrypted != null && decrypted.length >= protocolResult.data.length - 32) {
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decrypted);
                    GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = gZIPInputStream.read(buffer, 0, 1024);
                        // read returns -1 at the end of the stream, which ends the loop.
                        if (read <= 0) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    gZIPInputStream.close();
                    byteArrayInputStream.close();
                    byteArrayOutputStream.close();
                    // Data and charset are replaced together only after the whole stream has
                    // inflated, so a mid-stream exception keeps the original bytes.
                    protocolResult.data = byteArrayOutputStream.toByteArray();
                    protocolResult.charset = "utf-8";
                } catch (Exception unused) {
                    HWLog.logError("NavigationDataUtil", "parseData error");
                }
            }
        }
    }
}
