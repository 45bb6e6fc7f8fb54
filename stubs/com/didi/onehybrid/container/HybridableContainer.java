// Stand-in for the hybrid container's host contract: the page that a bridge module works for.
package com.didi.onehybrid.container;

import android.app.Activity;

public interface HybridableContainer {
    Activity getActivity();
}
