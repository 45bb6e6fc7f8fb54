/*
 * Reports whether the running device's model string exactly and case-sensitively matches an entry
 * of a one-element supported-model list; anything else gives false.
 */
package py;

import deviceinfo.DeviceInfo;

public class DeviceSupport {
    public static final String DEVICE_MODEL = "OPPO R9m";
    public static final String[] SUPPORTED_MODELS = new String[]{"OPPO R9m"};
    
    public static boolean isSupportedModel() {
        String runningModel = DeviceInfo.getModel();
        for (String model : SUPPORTED_MODELS) {
            if (runningModel.equals(model)) {
                return true;
            }
        }
        return false;
    }
}
