/*
 * Immutable toggle value. fromJson parses one config entry, and the constructor also builds
 * toggles without any JSON.
 */
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * A toggle of the fetched config, or a default one (off, or the caller's fallback) when the config
 * does not name it.
 */
public class ToggleImpl implements IToggle {

    public final String name;
    public final boolean allow;
    public final IExperiment experiment;

    public ToggleImpl(String name, boolean allow, IExperiment experiment) {
        this.name = name;
        this.allow = allow;
        // A null experiment is replaced, so getExperiment never returns null here.
        this.experiment = experiment != null ? experiment : new EmptyExperiment();
    }

    /** From {"name": ..., "allow": 1|true, "experiment": {...}}. */
    public static ToggleImpl fromJson(JSONObject json) {
        Object allow = json.opt("allow");
        // A Boolean is taken as is. A number counts only when its intValue is 1, so 1.9 is true.
        // Anything else counts only as the text "1", so a missing allow reads "null" and is false.
        boolean allowed = allow instanceof Boolean ? (Boolean) allow
                : allow instanceof Number ? ((Number) allow).intValue() == 1 : "1".equals(String.valueOf(allow));
        JSONObject experiment = json.optJSONObject("experiment");
        return new ToggleImpl(json.optString("name"), allowed, experiment == null ? null : new ExperimentImpl(experiment));
    }

    @Override
    public boolean allow() {
        return allow;
    }

    @Override
    public IExperiment getExperiment() {
        return experiment;
    }
}
