/*
 * Forwards preview frames from the android.hardware.Camera API to a Handler, one frame per arming.
 * setTarget stores a handler and a message code. The next onPreviewFrame posts that frame's bytes
 * with the stored code.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    public static final String TAG = "hundredfortysixebeuzzxc";
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public int frameCount;
    public long timestamp;
    public Handler handler;
    public int what;

    public PreviewFrameCallback() {
    }

    public void setTarget(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    // Hands a single frame to the target handler, then forgets it until setTarget is called again.
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler curHandler = this.handler;
        this.handler = null;

        if (curHandler != null) {
            // The message's what is the code passed to setTarget, and its obj is the raw frame
            // byte array.
            Message message = curHandler.obtainMessage(this.what, data);
            message.sendToTarget();
        }
    }
}
