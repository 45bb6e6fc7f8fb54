/*
 * Sends POST requests through an HTTP RPC client obtained in init and returns the raw response
 * bytes. init must run before post, since post builds on the shared rpcService; isInitialized
 * checks both the flag and that the client exists. Each post derives a client builder with
 * requestTimeoutMillis connect and read timeouts, a URL interceptor and certificate encryption,
 * executes the request and reads the whole entity into memory.
 */
package w4;

import android.content.Context;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import crypto.CertEncryptionToggle;
import entity.RequestBody2;
import com.didichuxing.foundation.net.http.HttpEntity;

import java.io.IOException;

public class SctxRpcClient {

    public static HttpRpcClient rpcService;
    public static boolean initialized;
    /**
     * Read on every post, so changing it affects later requests.
     */
    public static int requestTimeoutMillis = 10 * 1000; // 超时设置

    public static void init(Context context) {
        rpcService = new RpcServiceFactory(context).getRpcClient("http");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized && rpcService != null;
    }

    public static byte[] post(String url, byte[] body) throws IOException {
        try {
            RequestBody2 requestBody = RequestBody2.newInstance(
                    media.MediaType.parse("application/x-www-form-urlencoded"), body);
            HttpRpcRequest request = new HttpRpcRequest.Builder()
                    .setUrl(url)
                    .setMethod(HttpMethod.POST, requestBody)
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Encode-Version", "1.0")
                    .build();

            // Timeouts and the interceptor go on a builder derived from the shared client for this
            // request.
            HttpRpcClient.Builder clientBuilder =
                    rpcService.newBuilder();
            clientBuilder
                    .setConnectTimeout(requestTimeoutMillis)
                    .setReadTimeout(requestTimeoutMillis)
                    .addInterceptor(new UrlRpcInterceptorV2());
            HttpEntity response =
                    CertEncryptionToggle.applyCertificateEncryption(clientBuilder)
                            .build()
                            .newRpc(request)
                            .execute()
                            .getEntity();
            byte[] temp = new com.didichuxing.foundation.io.ByteArrayDeserializer().deserialize(response.getContent());
            // Closed only after the content has been copied into temp.
            response.close();
            return temp;

        } catch (Throwable e) {
            // Any Throwable, including a NullPointerException when post runs before init, reaches
            // callers wrapped in an IOException.
            throw new IOException(e);
        }
    }

}
