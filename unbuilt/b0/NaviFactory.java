/*
 * Builds the navigation adapter that matches the vendor a map reports, and returns it behind a
 * vendor-neutral type: a driver view, a passenger view or a same-route helper. Each method reads
 * the vendor and picks an adapter class, either as a class literal or by name. It then calls a
 * public constructor through reflection and checks the result's type before returning it. A
 * reflective failure, an unlisted vendor or a result of the wrong type ends in null, so callers
 * such as the delegate in this package must handle a missing adapter.
 */
package b0;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.adapter.didiadapter.DiDiSctxDriver;
import com.didi.common.navigation.adapter.didiadapter.DiDiSctxPassenger;
import com.didi.common.navigation.internal.navi.SameRouteProxy;

import h0.SctxDriver;
import h0.SctxPassenger;

import app.mapconfig.MapTypeHelper;

public class NaviFactory {

    // Returns null when the vendor has no driver adapter or it cannot be built.
    public static SctxDriver createDriver(Context context, Map map) {
        // This call sits outside the try, so a null map throws from here to the caller instead of
        // yielding null. A null vendor throws at the switch inside the try and yields null.
        MapVendor vendor = map.getMapVendor();
        try {
            switch (vendor) {
                case DIDI:
                    Class didiSctxDriverCls = DiDiSctxDriver.class;
                    // getConstructor needs a public constructor taking exactly (Context, Map). A
                    // constructor that throws surfaces as an exception, which the catch below
                    // turns into null.
                    Object didiSctxDriver = didiSctxDriverCls.getConstructor(new Class[]{Context.class, Map.class}).newInstance(new Object[]{context, map});
                    if (didiSctxDriver instanceof SctxDriver) {
                        return (SctxDriver) didiSctxDriver;
                    }
                    break;
                case GOOGLE:
                    // Loading by name means an absent adapter class raises ClassNotFoundException,
                    // which the catch turns into null.
                    Class googleSctxDriverCls = Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleSctxDriver");
                    Object googleSctxDriver = googleSctxDriverCls.getConstructor(new Class[]{Context.class, Map.class}).newInstance(new Object[]{context, map});
                    if (googleSctxDriver instanceof SctxDriver) {
                        return (SctxDriver) googleSctxDriver;
                    }
                    break;
                case TENCENT:
                    Class tencentSctxDriverCls = Class.forName("com.didi.common.navigation.adapter.tencentadapter.TencentSctxDriver");
                    Object tencentSctxDriver = tencentSctxDriverCls.getConstructor(new Class[]{Context.class, Map.class}).newInstance(new Object[]{context, map});
                    if (tencentSctxDriver instanceof SctxDriver) {
                        return (SctxDriver) tencentSctxDriver;
                    }
                    break;
            }
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    public static SctxPassenger createPassenger(Context context, Map map, String routeId) {
        MapVendor vendor = map.getMapVendor();
        try {
            String apapterCls;
            switch (vendor) {
                // Three vendor constants share the class-literal adapter, built with the route id
                // as a third constructor argument. Vendors not listed in this switch match no case
                // and fall through to null.
                case DIDI:
                case AMAP:
                case TENCENT:
                    Class didiSctxPassengerCls = DiDiSctxPassenger.class;
                    Object didiSctxPassenger = didiSctxPassengerCls.getConstructor(new Class[]{Context.class, Map.class, String.class}).newInstance(new Object[]{context, map, routeId});
                    if (didiSctxPassenger instanceof SctxPassenger) {
                        return (SctxPassenger) didiSctxPassenger;
                    }
                    break;
                case GOOGLE:
                    // When MapTypeHelper.isDidiMapType is true, the name chosen is the same
                    // adapter used by the shared case above, so both branches can yield the same
                    // type.
                    if (MapTypeHelper.isDidiMapType(context)) {
                        apapterCls = "com.didi.common.navigation.adapter.didiadapter.DiDiSctxPassenger";
                    } else {
                        apapterCls = "com.didi.common.navigation.adapter.googleadapter.GoogleSctxPassenger";
                    }
                    Class sctxPassengerCls = Class.forName(apapterCls);
                    Object sctxPassenger = sctxPassengerCls.getConstructor(new Class[]{Context.class, Map.class, String.class}).newInstance(new Object[]{context, map, routeId});
                    if (sctxPassenger instanceof SctxPassenger) {
                        return (SctxPassenger) sctxPassenger;
                    }
                    break;
            }
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    public static SameRouteProxy createSameRouteProxy(Map map) {
        MapVendor vendor = map.getMapVendor();
        try {
            switch (vendor) {
                case DIDI:
                    Class<?> didiSameRouteProxyCls = Class.forName("com.didi.common.navigation.adapter.didiadapter.DidiSameRouteProxy");
                    // Class.newInstance needs an accessible no-argument constructor. Unlike the
                    // other two methods, no context or map is passed to the proxy, and only two
                    // vendor constants have a case here.
                    Object didiSameRouteProxy = didiSameRouteProxyCls.newInstance();
                    if (didiSameRouteProxy instanceof SameRouteProxy) {
                        return (SameRouteProxy) didiSameRouteProxy;
                    }
                    break;
                case TENCENT:
                    Class<?> tencentSameRouteProxyCls = Class.forName("com.didi.common.navigation.adapter.tencentadapter.TencentSameRouteProxy");
                    Object tencentSameRouteProxy = tencentSameRouteProxyCls.newInstance();
                    if (tencentSameRouteProxy instanceof SameRouteProxy) {
                        return (SameRouteProxy) tencentSameRouteProxy;
                    }
                    break;
            }
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }
}
