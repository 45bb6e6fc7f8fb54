/*
 * Plain mutable holder pairing an enabled flag with an AttachResult and a ShapeSize.
 */
package app.navigation2;

import app.navigation.AttachResult;
import app.navigation.ShapeSize;

public class LaneState {
    public boolean enabled;
    public AttachResult option;
    public ShapeSize shape;
}
