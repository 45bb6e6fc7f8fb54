package w4;

import android.content.Context;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.hundredfortysixpjfeyd_2;
import com.didichuxing.foundation.net.rpc.http.hundredfortysixxjszjwu_2;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import crypto.CertEncryptionToggle;
import oz.hundredfortysixcbqpdmuw_2;
import oz.hundredfortysixvetqbii;

import java.io.IOException;

public class SctxRpcClient {

    public static hundredfortysixxjszjwu_2 rpcService;
    public static boolean initialized;
    /**
     * Used for both timeouts on each request. It is read on every post, so a change takes effect
     * on the next call.
     */
    public static int requestTimeoutMillis = 10 * 1000; // 超时设置

    public static void init(Context context) {
        // Must run before post(); otherwise rpcService is null and the NullPointerException comes
        // back wrapped in an IOException.
        rpcService = (hundredfortysixxjszjwu_2) new RpcServiceFactory(context).hundredfortysixebeuzzxc("http");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized && rpcService != null;
    }

    public static byte[] post(String url, byte[] body) throws IOException {
        try {
            hundredfortysixcbqpdmuw_2 requestBody = hundredfortysixcbqpdmuw_2.newInstance(
                    nz.hundredfortysixrvseh_2.hundredfortysixcbqpdmuw("application/x-www-form-urlencoded"), body);
            hundredfortysixpjfeyd_2 request = new hundredfortysixpjfeyd_2.hundredfortysixebeuzzxc_2()
                    .hundredfortysixshtdnzvw(url)
                    .hundredfortysixdbtpudm(HttpMethod.POST, requestBody)
                    .zenmetec("Content-Encoding", "gzip")
                    .zenmetec("Encode-Version", "1.0")
                    .build();

            hundredfortysixxjszjwu_2.hundredfortysixvfqscxo_2 clientBuilder =
                    rpcService.newBuilder();
            clientBuilder
                    .hundredfortysixrvseh(requestTimeoutMillis)
                    .hundredfortysixcbqpdmuw(requestTimeoutMillis)
                    .hundredfortysixulwlcj(new UrlRpcInterceptorV2());
            hundredfortysixvetqbii response =
                    CertEncryptionToggle.applyCertificateEncryption(clientBuilder)
                            .build()
                            .hundredfortysixvjnmnduhn(request)
                            .execute()
                            .hundredfortysixebeuzzxc();
            byte[] temp = new com.didichuxing.foundation.io.hundredfortysixrvseh_2().deserialize(response.getContent());
            // Not reached if deserialize throws, in which case the response is never closed.
            response.close();
            return temp;

        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

}
