// Stand-in for the identity SDK's video recorder (MediaCodec encoder of the preview texture): no encoder here; it writes an empty file at the path and, once stopped, tells its listener the recording finished.
package com.didi.safety.onesdk.mediacodec;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.IOException;

import app.config.CameraSettings;

public class VideoRecorder {
    public interface RecorderListener {
        void onRecordFinished();

        void onRecordError(Exception e);

        void onStatus(String status);
    }

    private RecorderListener listener;
    private volatile boolean started;

    public VideoRecorder(CameraSettings settings, GLSurfaceView view, boolean portrait) {
    }

    public void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void start(Context context, int textureId, String path, float ratio, String extension) throws IOException {
        File file = new File(path);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can't create " + path);
        }
        started = true;
        if (listener != null) {
            listener.onStatus("start");
        }
    }

    public void feedFrame(float[] transform) {
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (listener != null) {
            listener.onRecordFinished();
        }
    }
}
