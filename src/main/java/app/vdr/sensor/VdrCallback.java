/*
 * Callback that receives VDR location results and integer status updates.
 */
package app.vdr.sensor;

import com.didi.vdr.entity.DidiVDRLocation;

public interface VdrCallback {

    void onLocation(DidiVDRLocation vdrLocation);

    void onStatus(int status);
}
