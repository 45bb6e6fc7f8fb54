// Stand-in for the map element SDK's draw scene: a map layer that redraws from new parameters.
package scene;

import androidx.annotation.NonNull;

import param.ParkParams;

public interface DrawScene {
    void onParamsChanged(@NonNull ParkParams params);

    void onSceneChanged();
}
