/*
 * Listener for a detection process: it receives key frame bytes with their detection result,
 * camera information, text status updates and any exception raised while detecting.
 */
package app.detect4;

import androidx.annotation.Nullable;

import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public interface DetectCallback {

    /**
     * 检测结果
     */
    @Nullable
    void onResult(byte[] keyFrame, DetectResultBean result);

    void onCameraInfo(OneSdkCameraInfo info);

    /**
     * 检测状态
     */
    void onStatus(String state);

    /**
     * 异常
     */
    void onException(Throwable t);

}
