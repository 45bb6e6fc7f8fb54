/*
 * Lazily creates one shared client whose RPC requester targets NorreTecUrls.commonBaseUrl(). The
 * double-checked lock on the volatile field ensures one instance; the first caller's Context
 * builds it, and the base URL is read only then, so later configuration changes do not reach the
 * requester.
 */
package app.norretec;

import android.content.Context;

import com.didi.greatwall.frame.http.IGreatWallRequester;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public final class NorreTecClient {

    public static volatile NorreTecClient instance;
    public final IGreatWallRequester requester;

    public NorreTecClient(Context context) {
        this.requester = new RpcServiceFactory(context).newRpcService(
                IGreatWallRequester.class, NorreTecUrls.commonBaseUrl());
    }

    public static NorreTecClient getInstance(Context context) {
        if (instance == null) {
            synchronized (NorreTecClient.class) {
                if (instance == null) {
                    instance = new NorreTecClient(context);
                }
            }
        }
        return instance;
    }

    public IGreatWallRequester getRequester() {
        return requester;
    }
}
