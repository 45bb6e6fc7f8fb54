/*
 * Gives ScanEvents listeners of RecongnitionInfo a shared abstract base type, adding no members.
 */
package bankcard.scan;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

public abstract class AbstractRecognitionListener implements ScanEvents.Listener<RecongnitionInfo> {
}
