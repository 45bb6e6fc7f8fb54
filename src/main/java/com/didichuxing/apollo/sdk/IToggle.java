package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * A feature toggle: whether it is on for this user, and the experiment holding its parameters.
 */
public interface IToggle {

    boolean allow();

    IExperiment getExperiment();

    default boolean isAllow() {
        return allow();
    }

    default boolean isAllowed() {
        return allow();
    }

    default boolean isEnabled() {
        return allow();
    }

    /** allow */
    default boolean hundredfortysixvfqscxo() {
        return allow();
    }

    /** getExperiment */
    default IExperiment hundredfortysixrvseh() {
        return getExperiment();
    }

    /** The experiment's parameters. */
    default IExperiment getConfig() {
        return getExperiment();
    }

    default IExperiment getParams() {
        return getExperiment();
    }

    default JSONObject getConfigJson() {
        return getExperiment().toJson();
    }
}
