/*
 * Keeps the application context rather than the one passed in, so a config held for long does not
 * pin an Activity; a null context throws at construction.
 */
package face.detect;

import android.content.Context;

/** What the detector is set up for: the app context and the model type (one of FaceDetector's TYPE_ values). */
public class FaceConfig {
    private final Context context;
    private final int modelType;

    public FaceConfig(Context context, int modelType) {
        this.context = context.getApplicationContext();
        this.modelType = modelType;
    }

    public Context getContext() {
        return context;
    }

    public int getModelType() {
        return modelType;
    }
}
