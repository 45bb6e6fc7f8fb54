/*
 * Wraps a shared HTTP client for walking-navigation requests and adds a check for device
 * connectivity. init must run before postData, because postData derives a configured builder from
 * the client that init stores; isReady reports whether init has run. postData sends a form-typed
 * POST with gzip and version headers. It returns the response bytes on success and null otherwise,
 * and it reports HTTP failures through an optional callback. isNetworkConnected checks the active
 * network's transports and does not use the client.
 */
package app.walk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.peltelin.driver.util.DeviceUtil;
import crypto.CertEncryptionToggle;

import java.io.IOException;

import entity.RequestBody2;
import entity.ResponseBody;

/**
 * 网络请求
 */
public class WalkNetwork {

    public static HttpRpcClient rpcService;
    public static boolean initialized = false;
    /**
     * Used as both the connect and the read timeout, in milliseconds; it is read on every postData
     * call, so a change applies to later requests.
     */
    public static int timeoutMs = 10000;

    public static void init(Context context) {
      WalkNetwork.rpcService = (new RpcServiceFactory(context)).getRpcClient("http");
      WalkNetwork.initialized = true;
    }

    /**
     * True only after init has run and the factory has returned a non-null client.
     */
    public static boolean isReady() {
        return WalkNetwork.initialized && WalkNetwork.rpcService != null;
    }

    public interface ErrorCallback {
        void onError(int httpCode, String msg);
    }


   /**
    * A null response or a non-success status returns null; only a non-success response with a
    * callback notifies it, for example with status 500 and its reason. Any exception, including
    * one from calling before init, is rethrown wrapped in IOException.
    */
   public static byte[] postData(String url, byte[] postData,
                                         ErrorCallback callback) throws IOException {
      try {
         RequestBody2 requestBody = RequestBody2.newInstance(media.MediaType.parse("application/x-www-form-urlencoded"), postData);

         HttpRpcRequest request = (new HttpRpcRequest.Builder()).setUrl(url).setMethod(HttpMethod.POST, requestBody).addHeader("Content-Encoding", "gzip").addHeader("Encode-Version", "1.0").build();
         HttpRpcClient.Builder builder = WalkNetwork.rpcService.newBuilder();
         // The interceptor and the certificate step are applied to this builder before build, so
         // every request sent through postData gets both.
         builder.setConnectTimeout(WalkNetwork.timeoutMs).setReadTimeout(WalkNetwork.timeoutMs).addInterceptor(new UrlRpcInterceptorV2());
         HttpRpcResponse call = CertEncryptionToggle.applyCertificateEncryption(builder).build().newRpc(request).execute();
         HttpRpcResponse httpResponse = call;
         byte[] result;
         if(httpResponse == null) {
            result = null;
         } else {
            byte[] httpResult = null;
            if(httpResponse.isSuccessful()) {
               ResponseBody body = httpResponse.getEntity();
               com.didichuxing.foundation.io.ByteArrayDeserializer byteSerializer = new com.didichuxing.foundation.io.ByteArrayDeserializer();
               httpResult = byteSerializer.deserialize(body.getContent());
               // The body is closed only after its bytes have been copied out.
               body.close();
               result = httpResult;
            } else if(callback != null) {
               callback.onError(httpResponse.getStatus(), httpResponse.getReason());
               result = null;
            } else {
               result = null;
            }
         }

         return result;
      } catch (Throwable e) {
         throw new IOException(e);
      }
   }

   /**
    * Returns true only when the active network offers Wi-Fi, cellular or Ethernet transport. A
    * null context, a missing service, missing capabilities or an exception all give false, and an
    * exception is also logged.
    */
   public static boolean isNetworkConnected(Context ctx) {
      boolean networkAvailable = false;
      if(ctx == null) {
         networkAvailable = false;
      } else {
         ConnectivityManager connectivity = (ConnectivityManager)DeviceUtil.getSystemService(ctx, "connectivity");
         if(connectivity != null) {
            try {
               NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
               if(networkCapabilities != null) {
                  networkAvailable = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                         || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                         || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);

               }

            } catch (Exception e) {
               WalkNavLogger.logError("WalkNavigationNetUtil isMobileConnected exception: " + e.getMessage());
            }
         }
      }
      return networkAvailable;
   }
}
