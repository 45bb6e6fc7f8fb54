/*
 * Everything a caller reads from a toggle goes through allow() and getExperiment(). The default
 * methods are aliases of these two, and toJson builds the bridge form from them, so an
 * implementation supplies just those two.
 */
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.jsbridge.IJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feature toggle: whether it is on for this user, and the experiment holding its parameters.
 */
public interface IToggle extends IJson {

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

    /** The experiment's parameters. */
    default IExperiment getConfig() {
        return getExperiment();
    }

    default IExperiment getParams() {
        return getExperiment();
    }

    default IExperiment experiment() {
        return getExperiment();
    }

    default JSONObject getConfigJson() {
        IExperiment experiment = getExperiment();
        // A null experiment yields an empty object rather than null.
        return experiment != null ? experiment.toJson() : new JSONObject();
    }

    /** The toggle as JSON: {"allow": 1|0, "experiment": {...}}. */
    @Override
    default JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // allow is written as 1 or 0, the numeric form ToggleImpl.fromJson reads back as true
            // or false.
            json.put("allow", allow() ? 1 : 0);
            IExperiment experiment = getExperiment();
            if (experiment != null) {
                json.put("experiment", experiment.toJson());
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the object built so far is still returned.
            e.printStackTrace();
        }
        return json;
    }
}
