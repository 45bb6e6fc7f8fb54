package app.ixrozo;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.IHeatNavEntrance;
import com.didichuxing.map.maprouter.sdk.base.HeatNavComponent;

import annotations.NavKeep;

/**
 * Kept as a unit so the ServiceLocator lookup in IxroZoManager can still find implementations.
 */
@NavKeep
public interface NavEntrance {

    /**
     * Builds the navigation view for the given context; each implementation decides whether a view
     * is reused.
     */
    HeatNavComponent.NavView createNavView(Context context);

    /**
     * The entrance object paired with the views this provider creates.
     */
    IHeatNavEntrance getEntrance();

}
