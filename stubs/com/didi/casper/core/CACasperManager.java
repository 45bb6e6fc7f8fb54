// Stand-in for the dynamic card renderer's manager: keeps the context it renders in.
package com.didi.casper.core;

import android.content.Context;

public class CACasperManager {
    private final Context context;

    public CACasperManager(Context context) {
        this.context = context;
    }
}
