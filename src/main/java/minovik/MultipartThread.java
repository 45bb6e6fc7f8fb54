/*
 * Uploads a request as a multipart/form-data body over a TransConnection and hands the server's
 * reply to a listener. addHeaders announces the boundary. transfer then writes one part per
 * parameter, one part per streamed file and the closing boundary, in that order, and only then
 * reads the response. While files stream, each chunk is added to the shared transRequest byte
 * counters and checked against a total that is computed first.
 */
package minovik;

import android.content.Context;
import android.util.Pair;

import com.anbase.downup.ConnectionBuilder;
import com.anbase.downup.FLog;
import com.anbase.downup.StreamUtils;
import com.anbase.downup.TransConnection;
import com.anbase.downup.trans.TransController;
import com.anbase.downup.trans.TransRequest;
import com.anbase.downup.trans.TransThread;
import com.anbase.downup.uploads.FileWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class MultipartThread extends TransThread {

    /**
     * Each read of up to 4096 bytes leads to one progress update and one stop poll. For example, a
     * 10,000-byte file takes three writes: 4096, 4096 and 1808 bytes.
     */
    public static final int BUFFER_SIZE = 1024 * 4;

    public MultipartThread(Context context,TransController controller,
                             TransRequest parent) {
        super(context,controller, parent);
    }


    @Override
    public void transfer(TransState request,
                                       TransInfo info, TransConnection client) throws StopRequestException,
            IOException, RetryException {
        OutputStream out = client.getOutputStream();
        writeHeaders(out);
        writeFiles(out, request,info);
        // Without the closing boundary, the server cannot tell where the last part ends.
        byte[] bytes = transRequest.getEndBoundaryBytes();
        out.write(bytes, 0, bytes.length);

        handleResponse(client);
    }

    public final void writeHeaders(OutputStream out) throws IOException {
        List<Pair<String, String>> headers = transRequest.getParams();
        byte[] dash = transRequest.dashBoundary;
        if (!headers.isEmpty()) {
            for (final Pair<String, String> pair : headers) {
                out.write(dash, 0, dash.length);
                byte[] bytes = transRequest.getParamBytes(
                        pair.first, pair.second);
                out.write(bytes, 0, bytes.length);
            }
        }
    }

    public final void writeFiles(OutputStream out,
                            TransState request,
                            TransInfo info)
            throws IOException, StopRequestException {
        List<FileWrapper> files = transRequest.files;
        byte[] dash = transRequest.dashBoundary;
        // The total is the sum of the declared file sizes and is set before any file byte is sent.
        // currentBytes is not reset here, so it keeps adding to the value it already held.
        transRequest.totalBytes = totalSize(files);
        transRequest.totalBytes = transRequest.totalBytes;
        for (FileWrapper file : files) {

            out.write(dash, 0, dash.length);
            byte[] bytes = file.getHeaderBytes();
            out.write(bytes, 0, bytes.length);

            // The stream is opened only after its part header is written, and the finally block
            // closes it even when a write or the stop poll throws.
            InputStream in = file.openStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            try {
                while (true) {
                    int len = in.read(buffer, 0, buffer.length);
                    // read returns -1 at end of stream, and a zero-length read also ends this
                    // file.
                    if (len <= 0) break;
                    out.write(buffer, 0, len);
                    // Only file bytes are counted, not boundaries or headers, so this count lines
                    // up with the getSize total.
                    transRequest.currentBytes += len;
                    updateProgress(transRequest,info);
                    if (len > 0)
                        request.dataTransferred = true;
                    FLog.debug("TransManager", "upload " + transRequest.currentBytes + " for " + transRequest.url);
                    checkStop();
                }
            } finally {
                closeQuietly(in);
            }
        }
    }

    public final long totalSize(List<FileWrapper> files) {
        long size = 0;
        for (FileWrapper file : files) {
            size += file.getSize();
        }
        return size;
    }

    /**
     * Close failures are swallowed, so an exception thrown inside the loop is not replaced by one
     * from close.
     */
    public final void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void addHeaders(TransInfo info, ConnectionBuilder request) throws UnsupportedEncodingException {

        if (request.getTransRequest().files.size()<1)
        request.addHeader("Connection", "close");
        else
            request.addHeader("Connection", "Keep-Alive");

        request.addHeader("ENCTYPE", "multipart/form-data");
        // The server splits the body on this boundary, so it has to agree with dashBoundary and
        // the end boundary bytes written in transfer.
        request.addHeader("Content-Type", "multipart/form-data; boundary="
                + transRequest.boundary);
    }

    /**
     * 处理响应数据
     *
     * @param client
     * @throws IOException
     * @throws StopRequestException
     */
    public final void handleResponse(TransConnection client) throws IOException,
            StopRequestException {
        int statusCode = client.getResponseCode();
        if (statusCode == 206 || statusCode == 200) {
            // Any TransRequest that is not a MultipartRequest fails this cast with a
            // ClassCastException on a successful status.
            MultipartRequest br = (MultipartRequest) transRequest;
            // Without a listener, the response body is never read.
            if (br.listener != null) {
                String result = StreamUtils.readString(client.getInputStream());
                br.listener.onResult(result);
            }
        } else {
            // The message carries the code, for example "http error 404".
            throw new TransThread.StopRequestException(statusCode,
                    "http error " + statusCode);
        }
    }
}
