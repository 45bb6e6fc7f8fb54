/*
 * Receives load start and end, integer progress, a failure code, and HebeUnifyResponse results,
 * either with a play time through onSuccess or with an errno through onNext.
 */
package app.order.listener;

import com.xiaojukeji.finance.hebe.net.response.HebeUnifyResponse;

public interface HebeResultListener {
    void onLoadStart();

    void onLoadEnd();

    void onProgress(int percent);

    void onFailure(int code);

    void onSuccess(HebeUnifyResponse hebeUnifyResponse, int playTime);

    void onNext(HebeUnifyResponse hebeUnifyResponse, int errno);
}
