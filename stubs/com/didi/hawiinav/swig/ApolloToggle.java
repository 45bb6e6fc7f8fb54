// Stand-in for the navigation engine's toggle handed to its native core: off, with no experiment, unless a subclass answers.
package com.didi.hawiinav.swig;

public class ApolloToggle {

    public boolean allow() {
        return false;
    }

    public ApolloExperiment getExperiment() {
        return null;
    }
}
