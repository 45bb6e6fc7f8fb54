/*
 * Sends form-typed POST bodies through a shared HttpRpcClient and tells network failures apart
 * from other errors. init must run before any post: it stores the http client from
 * RpcServiceFactory, and each post derives its own client from it. Before init, rpcService is
 * null, so a post fails with an IOException wrapping that null dereference. Every failure during a
 * post reaches the caller as an IOException whose cause is the original throwable.
 */
package app.draritix;

import android.content.Context;
import android.text.TextUtils;

import app.http.HttpEntity;
import app.http.RequestBody2;
import crypto.CertEncryptionToggle;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;

public class RpcClient {

    public static boolean initialized = false;
    public static HttpRpcClient rpcService;

    /**
     * postBytes uses this mutable static for both the connect and the read timeout.
     */
    public static int DEFAULT_TIMEOUT = 10000;

    public static void init(Context context) {
        rpcService = new RpcServiceFactory(context).getRpcClient("http");
        initialized = true;
    }

    public static boolean isInitialized() {
        // Both checks are needed, because init sets the flag without checking whether getRpcClient
        // returned a client.
        return initialized && rpcService != null;
    }

    /**
     * post请求
     *
     * @param url  请求地址
     * @param body 请求体
     * @return 响应内容
     * @throws IOException 请求失败
     */
    public static byte[] postBytes(String url, byte[] body) throws IOException {
        return postBytesWithTimeout(url, body, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT);
    }

    /**
     * post请求
     *
     * @param url  请求地址
     * @param body 请求体
     * @return 响应内容
     * @throws IOException 请求失败
     */
    public static byte[] postBytesWithTimeout(String url, byte[] body, int connectTimeout, int readTimeout) throws IOException {

        try {
            byte[] res = null;
            // The body bytes are sent as given, with a form-urlencoded MIME type.
            RequestBody2 rb = RequestBody2.newInstance(app.mime.MimeType.parse("application/x-www-form-urlencoded"), body);
            HttpRpcRequest rpcReq = new HttpRpcRequest.Builder().setUrl(url).setMethod(HttpMethod.POST, rb)
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Encode-Version", "1.0")
                    .build();
            // Each call builds a separate client from rpcService's builder. It applies this call's
            // two timeouts and the URL interceptor, then the builder returned by
            // CertEncryptionToggle.
            HttpRpcClient.Builder builder = rpcService.newBuilder();
            builder.setConnectTimeout(connectTimeout)
                    .setReadTimeout(readTimeout).addInterceptor(new UrlRpcInterceptorV2());
            builder = CertEncryptionToggle.applyCertificateEncryption(builder);
            HttpRpcClient servcie = builder.build();
            HttpEntity entity = servcie.newRpc(rpcReq).execute().getEntity();
            try {
                res = new com.didichuxing.foundation.io.ByteArrayDeserializer().deserialize(entity.getContent());
            } finally {
                // The entity is closed whether or not deserialize throws.
                entity.close();
            }
            return res;
        } catch (Throwable th) {
            throw new IOException(th);
        }
    }


    public static boolean isNetworkError(Throwable error) {
        if (error == null) {
            return false;
        }
        // Only the direct cause is checked, by matching class names in its toString text. A
        // wrapped SocketTimeoutException therefore returns true, while an unwrapped
        // ConnectException with no cause returns false.
        Throwable cause = error.getCause();
        if (cause != null) {
            String message = cause.toString();
            if (!TextUtils.isEmpty(message)) {
                if (message.contains("ConnectException") ||
                        message.contains("SocketTimeoutException") ||
                        message.contains("UnknownHostException")) {
                    return true;
                }
            }
        }
        return false;
    }
}
