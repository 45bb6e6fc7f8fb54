// Stand-in for the dynamic card renderer's factory: a new manager for the given context.
package com.kflower.libdynamic.casper.render;

import android.content.Context;

import com.didi.casper.core.CACasperManager;

public class CasperRenderManagerFactory {

    public static CACasperManager create(Context context) {
        return new CACasperManager(context);
    }
}
