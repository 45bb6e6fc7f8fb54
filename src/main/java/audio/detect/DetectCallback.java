/*
 * Receives an audio segment together with its detection result bean.
 */
package audio.detect;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public interface DetectCallback {
    void onDetect(byte[] audioSegment, DetectResultBean detectResultBean);
}
