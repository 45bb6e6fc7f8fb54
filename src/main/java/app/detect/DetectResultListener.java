/*
 * Single-method listener taking raw bytes plus a DetectResultBean, matching DetectResultCallback.
 */
package app.detect;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public interface DetectResultListener {
    void onResult(byte[] bytes, DetectResultBean detectResultBean);
}
