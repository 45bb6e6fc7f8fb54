package app.callback;

import annotations.Keep;

/**
 * Callback interface for executing actions.
 */
@Keep
public interface ActionCallback {
    void execute();
}
