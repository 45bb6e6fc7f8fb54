package app.eid;

import u50.VeltefenCallback;

/**
 * Told whether the eID reader SDK started; {@link app.ocr.VeltefenManager#init} hands it the SDK's answer.
 */
public interface InitCallback extends VeltefenCallback {
}
