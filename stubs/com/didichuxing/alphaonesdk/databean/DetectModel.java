// Stand-in for the on-device detection SDK's model descriptor: the model's name.
package com.didichuxing.alphaonesdk.databean;

public class DetectModel {
    private final String name;

    public DetectModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
