/*
 * Relays a WeChat share response to up to two registered listeners: a ResultListener that gets the
 * error code sorted into success, cancel or error, and a RespListener that gets the raw response.
 * Both listeners and one shared key live in fields of the instance returned by getInstance, so
 * each set call replaces the earlier listener of its kind.
 */
package share;

import com.kf.universal.base.singleton.SingletonHolder;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Share result dispatcher
 */

public class ShareResultDispatcher {

    public ResultListener resultListener = null;
    public RespListener respListener = null;
    /**
     * Overwritten by whichever setter ran last, so it may belong to either listener's
     * registration.
     */
    public String key;

    public static ShareResultDispatcher getInstance() {
        return SingletonHolder.getInstance(ShareResultDispatcher.class);
    }

    /*
     * Dispatch the wechat data to the listener
     */
    public void dispatchResp(BaseResp resp) {
        if (null != resultListener) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    resultListener.onSuccess(resp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resultListener.onCancel(resp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    resultListener.onError(resp.errCode);
                    break;
            }
        }
        // WeChat special case
        if (null != respListener) {
            respListener.onResp(resp);
        }
    }

    public void setRespListener(String key, RespListener respListener) {
        this.key = key;
        this.respListener = respListener;
    }

    public void setResultListener(String key, ResultListener resultListener) {
        this.key = key;
        this.resultListener = resultListener;
    }

    public String getKey() {
        return key;
    }

    public interface ResultListener {
        void onSuccess(int errCode);
        void onCancel(int errCode);
        void onError(int errCode);
    }

    public interface RespListener {
        void onResp(BaseResp resp);
    }
}
