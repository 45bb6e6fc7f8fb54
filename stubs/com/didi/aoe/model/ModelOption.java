// Stand-in for the on-device inference SDK's model descriptor, read from a model's JSON config: name, signature, version and where it may be loaded from.
package com.didi.aoe.model;

public class ModelOption {
    private String modelName;
    private String sign;
    private String version;
    private boolean localOnly;
    private boolean contained;

    public String getModelName() {
        return modelName;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }

    /** Only the copy shipped with the app may be used. */
    public boolean isLocalOnly() {
        return localOnly;
    }

    /** The model ships inside the app. */
    public boolean isContained() {
        return contained;
    }

    /** Names a model and a version. */
    public boolean valid() {
        return modelName != null && !modelName.isEmpty() && version != null && !version.isEmpty();
    }
}
