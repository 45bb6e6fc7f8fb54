/*
 * Keeps one process-wide SDK instance and its settings in static fields. configure overwrites the
 * connection settings, and init reads them only when it builds the init params, so configure has
 * to run before init to take effect. init creates the SDK through the factory with an inner
 * callback that records the outcome, creates the card reader on success, and then passes the
 * result to whatever callback is stored at that moment. release resets the static state and frees
 * the SDK.
 */
package app.ocr;

import android.content.Context;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import app.reader.NfcReader;

import t50.VeltefenFactory;
import t50.VeltefenSdk;

import u50.VeltefenCallback;

public class VeltefenManager {
    public static boolean initialized = false;

    public static VeltefenSdk sdk;

    public static VeltefenCallback callback;

    /** The card reader of the started SDK; null until a start succeeds and after release. */
    public static NfcReader nfcReader;

    public static String sdkVersion = "1551C00"; // sdk版本.
    public static String host = "eidcloudread.veltefen.com"; // 服务器地址.
    public static int port = 52302; // 端口.
    public static int clientId = 9989; // 客户号.

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setInitialized(boolean initialized) {
        VeltefenManager.initialized = initialized;
        return initialized;
    }

    public static VeltefenCallback getCallback() {
        return callback;
    }

    public static void configure(String sdkVersion, String host, int port, int clientId) {
        VeltefenManager.sdkVersion = sdkVersion;
        VeltefenManager.host = host;
        VeltefenManager.port = port;
        VeltefenManager.clientId = clientId;
    }

    // 初始化factory
    public static void init(Context context, VeltefenCallback cb) {
        // An SDK that has already started reports success at once; cb is not stored in this case,
        // so the earlier callback stays in place.
        if (initialized && sdk != null) {
            if (cb != null) {
                cb.onSuccess();
            }
        } else {
            callback = cb;

            //初始化参数
            VeltefenInitParams initParams = new VeltefenInitParams(context, sdkVersion, host, clientId, port);

            //初始化EidlinkFactory
            sdk = VeltefenFactory.create(initParams, new VeltefenCallback() {
                @Override
                public void onSuccess() {
                    VeltefenManager.setInitialized(true);
                    nfcReader = new NfcReader();

                    // The callback is read when the result arrives, not captured when init is
                    // called, so a release() before then drops the result.
                    if (getCallback() != null) {
                        getCallback().onSuccess();
                    }
                }

                @Override
                public void onFailed(int code) {
                    VeltefenManager.setInitialized(false);

                    if (getCallback() != null) {
                        getCallback().onFailed(code);
                    }
                }
            });
        }
    }

    public static void release() {
        // The flag, callback and reader are cleared first; if no SDK was created, only these
        // fields are reset.
        initialized = false;
        callback = null;
        nfcReader = null;

        if (sdk != null) {
            sdk.release();
            sdk = null;
        }
    }
}
