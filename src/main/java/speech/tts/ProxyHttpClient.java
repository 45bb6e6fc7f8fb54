/*
 * Configures an Apache HTTP client with default connect and read timeouts, an 8192-byte socket
 * buffer, an optional user agent and no Expect: 100-continue handshake. It also records whether it
 * was closed: close() shuts the connection manager down and clears creationTrace, so finalize()
 * logs a leak only for clients that were never closed.
 */
package speech.tts;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends DefaultHttpClient {

	// Non-null until close() is called; a client finalized while still holding it was leaked
	public RuntimeException creationTrace=new IllegalStateException("ProxyHttpClient created and never closed");

    public ProxyHttpClient(Context context, String userAgent, NetworkChecker networkChecker){
    	super();
        getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, SpeechConstants.DEFAULT_CONNECTION_TIMEOUT);
        getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, SpeechConstants.DEFAULT_SO_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(getParams(), 8192);
        // A null or empty userAgent leaves the library's default agent in place.
        if (!TextUtils.isEmpty(userAgent) ) {
        	HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
    }

    @Override
    public HttpParams createHttpParams() {
        final HttpParams params = super.createHttpParams();
        // Request bodies are sent at once instead of waiting for an interim 100 response first.
        HttpProtocolParams.setUseExpectContinue(params, false);
        return params;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if(creationTrace != null){
        	SpeechLogger.logE("Leak found"+ creationTrace.toString());
        }
    }

    public void close() {
        // The null check makes repeated close() calls harmless, because the connection manager is
        // shut down only on the first call.
        if(creationTrace != null){
            getConnectionManager().shutdown();
            creationTrace = null;
        }
    }

    public ProxyHttpClient(Context context, NetworkChecker networkChecker) {
        // Delegates with a null user agent, so the default agent is kept.
        this(context, null, networkChecker);
    }

    public ProxyHttpClient(Context context) {
        this(context, null, null);
    }
    
}
