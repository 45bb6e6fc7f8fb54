// Stand-in for the hybrid container's bridge-module base: a module keeps the page it was made for.
package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

public abstract class BaseHybridModule {
    protected final HybridableContainer mHybridContainer;

    public BaseHybridModule(HybridableContainer container) {
        this.mHybridContainer = container;
    }
}
