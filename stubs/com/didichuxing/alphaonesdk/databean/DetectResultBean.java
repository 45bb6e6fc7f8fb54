// Stand-in for the on-device detection SDK's frame result: the vehicle/document check's result, as the detector fills it.
package com.didichuxing.alphaonesdk.databean;

import com.didichuxing.alphaonesdk.databean.doorgod.DoorGodResultBean;

public class DetectResultBean {
    public DoorGodResultBean doorGodResultBean;
}
