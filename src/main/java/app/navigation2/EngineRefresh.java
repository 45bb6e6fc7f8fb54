/*
 * Plain mutable holder that carries one update's attach result, next-action data and marker-change
 * flag together.
 */
package app.navigation2;

import app.navigation.AttachResult;
import app.navigation.ViewSize;

/**
 * A position update of the engine: the matched position, the next action and whether markers changed.
 */
public class EngineRefresh {
    public AttachResult option;
    public ViewSize viewSize;
    public boolean flag;
}
