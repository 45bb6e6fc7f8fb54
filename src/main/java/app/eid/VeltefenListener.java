/*
 * Callers extend it and must handle errors and results; onCancel does nothing unless overridden.
 */
package app.eid;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

/**
 * Events of one eID card read: an error code with its text, a cancel, or the result.
 */
public abstract class VeltefenListener {
    public abstract void onError(int errorCode, String msg);

    public void onCancel() {
    }

    public abstract void onResult(VeltefenResult veltefenResult);
}
