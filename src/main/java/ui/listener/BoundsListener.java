/*
 * Reports a bounds rectangle change; the bounds may be null.
 */
package ui.listener;

import android.graphics.Rect;

import androidx.annotation.Nullable;

public interface BoundsListener {

    void onBoundsChanged(@Nullable Rect bounds);
}
