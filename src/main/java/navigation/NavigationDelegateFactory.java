/*
 * Picks a navigation delegate for a map by its vendor, loading adapter classes by name through
 * reflection and building them with either a Context or a Context and the Map. createNavigation
 * returns null for unlisted vendors or any failure. createNavigationWithFallback builds the empty
 * adapter instead when creating the vendor adapter throws. The two instantiate helpers return null
 * when the built object does not implement INavigationDelegate.
 */
package navigation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation;

import java.lang.reflect.InvocationTargetException;

import app.mapconfig.MapTypeHelper;

public class NavigationDelegateFactory {

   /**
    * A null vendor makes the switch throw, which the catch turns into null, and so do failed class
    * lookups or constructors; AMAP falls to the default case and also gets null.
    */
   public static com.didi.common.navigation.internal.navi.INavigationDelegate createNavigation(Context context, Map map) {
      MapVendor vendor = map.getMapVendor();
      try {
         switch (vendor) {
            case GOOGLE:
               if (MapTypeHelper.shouldUseDiDiNavigation(context)) {
                  return instantiateWithMap(context, map, Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation"));
               } else {
                  // A non-zero availability result means Google maps cannot be used, so the empty adapter is taken.
                  return instantiateWithMap(context, map, MapUtils.checkVendorAvailability(context, MapVendor.GOOGLE) != 0 ? EmptyNavigation.class : Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation"));
               }
            case TENCENT:
            case DIDI:
            case DMAP_ONLY:
               // Only this branch uses the one-argument constructor, so the new-API adapter needs
               // a public (Context) constructor here or null is returned.
               return instantiateWithContext(context, Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigationNewApi"));
            default:
               return null;
         }
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * getConstructor finds public constructors only. A null result is indistinguishable, for
    * createNavigation's callers, from an unknown vendor.
    */
   @Nullable
   public static com.didi.common.navigation.internal.navi.INavigationDelegate instantiateWithContext(Context context, Class cls) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
      Object instance = cls.getConstructor(Context.class).newInstance(context);
      if (instance instanceof com.didi.common.navigation.internal.navi.INavigationDelegate) {
         return (com.didi.common.navigation.internal.navi.INavigationDelegate) instance;
      }
      return null;
   }

   /**
    * Same contract as instantiateWithContext, but the class needs a public (Context, Map)
    * constructor.
    */
   @Nullable
   public static com.didi.common.navigation.internal.navi.INavigationDelegate instantiateWithMap(Context context, Map map, Class cls) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
      Object instance = cls.getConstructor(Context.class, Map.class).newInstance(context, map);
      if (instance instanceof com.didi.common.navigation.internal.navi.INavigationDelegate) {
         return (com.didi.common.navigation.internal.navi.INavigationDelegate) instance;
      }
      return null;
   }

   /**
    * Unlike createNavigation, AMAP is handled and the new-API adapter is built with the Map. The
    * fallback runs only when something throws; a built object that is not a delegate, or an
    * unlisted vendor, still ends in null.
    */
   public static com.didi.common.navigation.internal.navi.INavigationDelegate createNavigationWithFallback(Context context, Map map) {
      MapVendor vendor = map.getMapVendor();
      try {
         switch (vendor) {
            case TENCENT:
            case AMAP:
            case DIDI:
            case DMAP_ONLY:
               {
                  Object instance = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigationNewApi")
                        .getConstructor(Context.class, Map.class).newInstance(context, map);
                  if (instance instanceof com.didi.common.navigation.internal.navi.INavigationDelegate) {
                     return (com.didi.common.navigation.internal.navi.INavigationDelegate) instance;
                  }
                  break;
               }
            case GOOGLE:
               {
                  // No availability check is made here, so an unavailable Google setup reaches the
                  // empty adapter only if building GoogleNavigation throws.
                  Object instance = (MapTypeHelper.shouldUseDiDiNavigation(context)
                        ? Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation")
                        : Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation"))
                        .getConstructor(Context.class, Map.class).newInstance(context, map);
                  if (instance instanceof com.didi.common.navigation.internal.navi.INavigationDelegate) {
                     return (com.didi.common.navigation.internal.navi.INavigationDelegate) instance;
                  }
                  break;
               }
            default:
               break;
         }
      } catch (Exception e) {
         // The vendor adapter could not be created, so the empty adapter is used instead.
         try {
            // The empty adapter needs a public (Context, Map) constructor; if building it throws
            // as well, control reaches the final null.
            Class[] parameterTypes = {Context.class, Map.class};
            Object instance = EmptyNavigation.class.getConstructor(parameterTypes).newInstance(context, map);
            if (instance instanceof com.didi.common.navigation.internal.navi.INavigationDelegate) {
               return (com.didi.common.navigation.internal.navi.INavigationDelegate) instance;
            }
         } catch (Exception fallbackError) {
            new StringBuilder().append("NavigationDelegateFactory.create() exception2").append(e);
         }
      }
      // Reached by the break paths and by a failed fallback.
      return null;
   }
}
