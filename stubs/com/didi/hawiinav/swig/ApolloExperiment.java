// Stand-in for the navigation engine's experiment handed to its native core: each parameter is its default unless a subclass answers.
package com.didi.hawiinav.swig;

public class ApolloExperiment {

    public int getParam(byte[] key, int defValue) {
        return defValue;
    }

    public float getParam(byte[] key, float defValue) {
        return defValue;
    }

    public String getParam(byte[] key, String defValue) {
        return defValue;
    }
}
