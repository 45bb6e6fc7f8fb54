/*
 * Wraps a navigator built by NavigatorFactory for one map and option string, and forwards every
 * setter, lifecycle call and query to it. The constructor builds the first navigator and then
 * registers a vendor-change listener on the map. Each vendor change destroys the current navigator
 * and builds a replacement from the map's own context and the same option. Any exception during a
 * rebuild leaves the field null, so calls become no-ops and getters return defaults until a later
 * vendor change succeeds. Teardown through destroy unregisters the listener before destroying the
 * current navigator.
 */
package navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CarMarker;
import com.didi.common.map.model.LatLng;

import java.util.List;

import app.AppInfo;

/**
 * Holds a navigator that is rebuilt on each map vendor change; every call forwards to it and
 * silently does nothing, or returns a default, while it is null.
 */
public class NavigatorWrapper {

   /**
    * Null when creation failed; each method reads it once into a local so a concurrent rebuild
    * cannot null it between the check and the call.
    */
   public navi.Navigator navigator;

   /**
    * This is the map the navigator is built for; every rebuild after the first also takes its
    * context from it.
    */
   public Map map;

   /**
    * Kept in a field so destroy can pass the very instance that was added to
    * removeOnMapVendorChangedListener.
    */
   public Map.OnMapVendorChangedListener vendorChangedListener;

   /**
    * The first navigator is built with the caller's context before the listener is registered.
    * Later rebuilds use the map's context instead, and reuse the option string captured by the
    * anonymous listener.
    */
   public NavigatorWrapper(Context context, Map map, String option) {
      this.map = map;
      initNavigator(context, map, option);
      // Recreates the navigator whenever the map vendor changes.
      this.vendorChangedListener = new Map.OnMapVendorChangedListener() {
         @Override
         public void onMapVendorChanged(MapVendor mapVendor) {
            // Both getMap calls read this same wrapper's map field, so the context and the map
            // handed to the rebuild come from one map.
            NavigatorWrapper wrapper = NavigatorWrapper.this;
            // Settings and callbacks passed to the previous navigator are not copied to the new
            // one, so callers must apply them again after a vendor change.
            NavigatorWrapper.recreateNavigator(wrapper, NavigatorWrapper.getMap(wrapper).getContext(), NavigatorWrapper.getMap(NavigatorWrapper.this), option);
         }
      };
      // The listener keeps this wrapper reachable from the map until destroy removes it.
      map.addOnMapVendorChangedListener(this.vendorChangedListener);
   }

   /**
    * Used by the listener; it only delegates to initNavigator on the given wrapper, so that
    * wrapper's old navigator is destroyed and then replaced.
    */
   public static void recreateNavigator(NavigatorWrapper wrapper, Context context, Map map, String option) {
      wrapper.initNavigator(context, map, option);
   }

   /**
    * Used by the listener to reach the map field; it returns whatever the field holds at call
    * time.
    */
   public static Map getMap(NavigatorWrapper wrapper) {
      return wrapper.map;
   }

   /**
    * Because this method is final, the call from the constructor always runs this body and never a
    * subclass override.
    */
   public final void initNavigator(Context context, Map map, String option) {
      try {
         // The navigator that was there before is destroyed before the field is replaced.
         navi.Navigator previous = this.navigator;
         // On the first call from the constructor the field is still null, so nothing is
         // destroyed.
         if (previous != null) {
            previous.destroy();
         }
         // If create throws, the old navigator is already destroyed and the catch stores null, so
         // there is no fallback to the previous instance. Likewise, an exception from
         // previous.destroy() skips creation and also ends with null.
         this.navigator = NavigatorFactory.create(context, map, option);
      } catch (Exception e) {
         // Any creation failure leaves the wrapper in its no-op state rather than propagating.
         this.navigator = null;
      }
   }

   /**
    * Setters like this reach only the navigator present at call time. A call made while the field
    * is null is dropped and is not replayed once a later rebuild succeeds.
    */
   public void setRoutePersonalCallback(routecallback.RoutePersonalCallback callback) {
      navi.Navigator navigator = this.navigator;
      if (navigator == null) {
         return;
      }
      navigator.setRoutePersonalCallback(callback);
   }

   public void setRouteChangeCallback(routecallback.RouteChangeCallback callback) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setRouteChangeCallback(callback);
      }
   }

   public void setRoutePassPointInfoCallback(routecallback.RoutePassPointInfoCallback callback) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setRoutePassPointInfoCallback(callback);
      }
   }

   public void setAttachRouteCallback(routecallback.AttachRouteCallback callback) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setAttachRouteCallback(callback);
      }
   }

   public void setGlobal(boolean global) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setGlobal(global);
      }
   }

   public void setTrafficDownloaderEnabled(boolean enabled) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setTrafficDownloaderEnabled(enabled);
      }
   }

   public void setAutoZoomToNaviRoute(boolean autoZoom) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setAutoZoomToNaviRoute(autoZoom);
      }
   }

   /**
    * The two setOrderRouteResponse overloads differ only by the extra flag; the wrapper passes the
    * same array reference on without checking it.
    */
   public void setOrderRouteResponse(byte[] response) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setOrderRouteResponse(response);
      }
   }

   public void setOrderRouteResponse(byte[] response, boolean flag) {
      navi.Navigator navigator = this.navigator;
      if (navigator == null) {
         return;
      }
      navigator.setOrderRouteResponse(response, flag);
   }

   public void setNavigationLineMargin(int left, int top, int right, int bottom) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setNavigationLineMargin(left, top, right, bottom);
      }
   }

   public void setEraseHistoryTrack(boolean erase) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setEraseHistoryTrack(erase);
      }
   }

   public void setCarAnimateDuration(int duration) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setCarAnimateDuration(duration);
      }
   }

   /**
    * The four setOrderProperty overloads take eight to eleven arguments, differing only by
    * trailing optional strings. Each forwards to the navigator overload with the same arguments.
    */
   public void setOrderProperty(String orderId, int orderStage, int bizType, LatLng firstPoint, LatLng secondPoint, LatLng thirdPoint, String info, long value) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setOrderProperty(orderId, orderStage, bizType, firstPoint, secondPoint, thirdPoint, info, value);
      }
   }

   public void setOrderProperty(String orderId, int orderStage, int bizType, LatLng firstPoint, LatLng secondPoint, LatLng thirdPoint, String info, long value, String extra) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setOrderProperty(orderId, orderStage, bizType, firstPoint, secondPoint, thirdPoint, info, value, extra);
      }
   }

   public void setOrderProperty(String orderId, int orderStage, int bizType, LatLng firstPoint, LatLng secondPoint, LatLng thirdPoint, String info, long value, String extra, String secondExtra) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setOrderProperty(orderId, orderStage, bizType, firstPoint, secondPoint, thirdPoint, info, value, extra, secondExtra);
      }
   }

   public void setOrderProperty(String orderId, int orderStage, int bizType, LatLng firstPoint, LatLng secondPoint, LatLng thirdPoint, String info, long value, String extra, String secondExtra, String thirdExtra) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setOrderProperty(orderId, orderStage, bizType, firstPoint, secondPoint, thirdPoint, info, value, extra, secondExtra, thirdExtra);
      }
   }

   /**
    * Plain string settings such as country, product and client version are forwarded unchanged,
    * null included; the wrapper does no validation of its own.
    */
   public void setCountryId(String countryId) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setCountryId(countryId);
      }
   }

   public void setProductId(String productId) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setProductId(productId);
      }
   }

   public void setClientVersion(String version) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setClientVersion(version);
      }
   }

   public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setCarMarkerBitmap(bitmapDescriptor);
      }
   }

   public void setPsgBizType(int bizType) {
      navi.Navigator navigator = this.navigator;
      if (navigator == null) {
         return;
      }
      navigator.setPsgBizType(bizType);
   }

   public void setGlobalOmegaHashMapParams(java.util.Map<String, Object> params) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setGlobalOmegaHashMapParams(params);
      }
   }

   /**
    * Point and element lists are passed by reference with no null or empty check here, so their
    * handling is up to the navigator.
    */
   public void setZoomPoints(List<LatLng> points) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setZoomPoints(points);
      }
   }

   public void setZoomPointsElements(List<LatLng> points, List<AppInfo> elements) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setZoomPointsElements(points, elements);
      }
   }

   public void setNavLogger(flp.log.LogListener logListener) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.setNavLogger(logListener);
      }
   }

   public void setDebugUrls(boolean debug) {
      navi.Navigator navigator = this.navigator;
      if (navigator == null) {
         return;
      }
      navigator.setDebugUrls(debug);
   }

   /**
    * Visibility calls do nothing without a navigator, so isShown reports false in that state even
    * if show was called earlier.
    */
   public void show() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.show();
      }
   }

   public void hide() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.hide();
      }
   }

   public boolean isShown() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.isShown();
      }
      return false;
   }

   /**
    * The listener is removed first so a vendor change during teardown cannot install a new
    * navigator after the old one is destroyed.
    */
   public void destroy() {
      // Removal runs only when both the map and the listener are set; the navigator is destroyed
      // below in either case.
      if (this.map != null && this.vendorChangedListener != null) {
         this.map.removeOnMapVendorChangedListener(this.vendorChangedListener);
      }
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.destroy();
      }
   }

   /**
    * Lifecycle calls go only to the current navigator. A navigator created by a later rebuild is
    * not told about an earlier pause or resume.
    */
   public void onPause() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.onPause();
      }
   }

   public long getCurrentRouteId() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.getCurrentRouteId();
      }
      // Zero doubles as "no navigator", so it cannot be told apart from a real route id of zero.
      return 0L;
   }

   public void onResume() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.onResume();
      }
   }

   public LatLng getCurrentDriverPosition() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.getCurrentDriverPosition();
      }
      // Null here means no navigator as well as no position from the navigator.
      return null;
   }

   /**
    * With no navigator, remaining distance and ETA both fall back to 0, the same value a finished
    * trip might report, so the number alone cannot tell the two cases apart.
    */
   public int getLeftDistance() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.getLeftDistance();
      }
      return 0;
   }

   public int getLeftEta() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.getLeftEta();
      }
      return 0;
   }

   public String getSubBubbleInfo() {
      navi.Navigator navigator = this.navigator;
      // An empty string, not null, is returned when there is no navigator.
      return navigator != null ? navigator.getSubBubbleInfo() : "";
   }

   public byte[] getOrderRouteRequest() {
      navi.Navigator navigator = this.navigator;
      // A new empty array is returned each time, so callers may check its length instead of null.
      return navigator != null ? navigator.getOrderRouteRequest() : new byte[0];
   }

   public int getOrderRouteParseRet() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.getOrderRouteParseRet();
      }
      // -1 marks the missing-navigator case, separate from any result the navigator itself
      // reports.
      return -1;
   }

   public boolean isAutoZoomToNaviRoute() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.isAutoZoomToNaviRoute();
      }
      // Defaults to true when there is no navigator, unlike the other boolean getter, which
      // defaults to false.
      return true;
   }

   /**
    * The stage passed to setOrderProperty is held only by the navigator. For example, a stage of 3
    * set before a failed rebuild reads back as 0 afterwards.
    */
   public int getOrderStage() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.getOrderStage();
      }
      return 0;
   }

   /**
    * Returns null without a navigator, so callers must check it before using the marker.
    */
   public CarMarker getCarMarker() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         return navigator.getCarMarker();
      }
      return null;
   }

   /**
    * Each zoomToNaviRoute overload forwards to the navigator overload with the same parameters;
    * the list forms pass their lists by reference.
    */
   public void zoomToNaviRoute(List<LatLng> points) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.zoomToNaviRoute(points);
      }
   }

   public void zoomToNaviRoute(List<LatLng> points, List<AppInfo> elements) {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.zoomToNaviRoute(points, elements);
      }
   }

   /**
    * Forwards with no arguments, so no point list from the caller is involved in the zoom.
    */
   @Deprecated
   public void zoomToNaviRoute() {
      navi.Navigator navigator = this.navigator;
      if (navigator != null) {
         navigator.zoomToNaviRoute();
      }
   }
}
