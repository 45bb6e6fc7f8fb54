/*
 * Single-method callback delivering raw bytes together with a DetectResultBean.
 */
package app.detect;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public interface DetectResultCallback {
    void onDetectResult(byte[] bytes, DetectResultBean detectResultBean);
}
