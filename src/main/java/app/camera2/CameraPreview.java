/*
 * Contract for a camera preview: resume and pause hooks, the backing Android View, a transform
 * Matrix and a PreviewDisplay setter.
 */
package app.camera2;

import android.graphics.Matrix;
import android.view.View;

import scan.PreviewDisplay;

public interface CameraPreview {
    void onResume();

    void onPause();

    View getView();

    void setTransform(Matrix matrix);

    void setPreviewDisplay(PreviewDisplay previewDisplay);
}
