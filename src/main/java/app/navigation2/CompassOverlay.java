/*
 * Caches compass, direction-letter, locator, traffic-light and breathing-locator images that are
 * loaded from map assets and scaled by screen density, and hands them out as map descriptors. The
 * nightMode and landMode flags pick one of four compass and locator sets. Each getter first calls
 * loadBitmaps, which loads any images still missing for the current flags and releases the compass
 * and locator images of the other orientation within the same day/night set. A flag change
 * therefore takes effect only at the next getter call.
 */
package app.navigation2;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.common.MapAssets;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CompassDescriptor;

import app.map.util.MapHelper;

public final class CompassOverlay {

    /**
     * Kept as the application context rather than the caller's, because it is held for the life of
     * the cache and used for every asset load.
     */
    public final Context context;
    /**
     * Together with landMode, picks which compass and locator set loadBitmaps fills and the
     * getters return.
     */
    public boolean nightMode;
    public boolean landMode;

    /**
     * Each stays null until loadBitmaps first needs it, or after it is released or cleared; the
     * compass bitmaps are wrapped anew on each getCompassDescriptor call.
     */
    public Bitmap dayCompass;
    public Bitmap dayNorth;
    public Bitmap daySouth;
    public Bitmap dayEast;
    public Bitmap dayWest;
    public Bitmap nightCompass;
    public Bitmap nightNorth;
    public Bitmap nightSouth;
    public Bitmap nightEast;
    public Bitmap nightWest;
    public Bitmap landCompass;
    public Bitmap nightLandCompass;

    /**
     * breathLocator serves all modes; the descriptors are built once per load and returned as the
     * same instance until they are released or cleared.
     */
    public Bitmap breathLocator;
    public BitmapDescriptor dayLightIcon;
    public BitmapDescriptor nightLightIcon;
    public BitmapDescriptor dayLocator;
    public BitmapDescriptor dayLocatorGrey;
    public BitmapDescriptor nightLocator;
    public BitmapDescriptor nightLocatorGrey;
    public BitmapDescriptor landLocator;
    public BitmapDescriptor landLocatorGrey;
    public BitmapDescriptor nightLandLocator;
    public BitmapDescriptor nightLandLocatorGrey;

    public CompassOverlay(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Builds a new descriptor on every call. The background follows landMode while the four
     * direction letters follow only nightMode, so night land mode pairs nightLandCompass with
     * nightNorth; a bitmap that failed to load is passed to wrapBitmap as null.
     */
    public CompassDescriptor getCompassDescriptor() {
        loadBitmaps();
        if (nightMode) {
            return new CompassDescriptor(
                    BitmapDescriptorFactory.wrapBitmap(landMode ? nightLandCompass : nightCompass, false),
                    BitmapDescriptorFactory.wrapBitmap(nightNorth, false), BitmapDescriptorFactory.wrapBitmap(nightSouth, false),
                    BitmapDescriptorFactory.wrapBitmap(nightEast, false), BitmapDescriptorFactory.wrapBitmap(nightWest, false));
        } else {
            return new CompassDescriptor(
                    BitmapDescriptorFactory.wrapBitmap(landMode ? landCompass : dayCompass, false),
                    BitmapDescriptorFactory.wrapBitmap(dayNorth, false), BitmapDescriptorFactory.wrapBitmap(daySouth, false),
                    BitmapDescriptorFactory.wrapBitmap(dayEast, false), BitmapDescriptorFactory.wrapBitmap(dayWest, false));
        }
    }

    /** Loads the bitmaps for the current day/night and land mode and drops those of the other orientation. */
    public final void loadBitmaps() {
        // Each image loads only while its field is null, so repeated calls in one mode do no asset
        // work; an asset that fails to load stays null and is retried on every call.
        if (nightMode) {
            if (landMode) {
                if (nightLandCompass == null) {
                    nightLandCompass = loadBitmap(context, "hawaii_compass_land_night.png");
                }
                if (nightLandLocator == null) {
                    nightLandLocator = loadLocator(context, "hawaii_locator_land_night.png");
                }
                if (nightLandLocatorGrey == null) {
                    nightLandLocatorGrey = loadLocator(context, "hawaii_locator_land_night_grey.png");
                }
                // Dropping the non-land night set here means that switching landMode back makes
                // those files load again.
                nightCompass = null;
                nightLocator = null;
                nightLocatorGrey = null;
            } else {
                if (nightCompass == null) {
                    nightCompass = loadBitmap(context, "hawaii_compass_night.png");
                }
                if (nightLocator == null) {
                    nightLocator = loadLocator(context, "hawaii_locator_night.png");
                }
                if (nightLocatorGrey == null) {
                    nightLocatorGrey = loadLocator(context, "hawaii_locator_night_grey.png");
                }
                nightLandCompass = null;
                nightLandLocator = null;
                nightLandLocatorGrey = null;
            }
            // Direction letters and the light icon are shared by the land and non-land views, so
            // they are kept whichever orientation is active.
            if (nightNorth == null) {
                nightNorth = loadBitmap(context, "hawaii_north_night.png");
            }
            if (nightSouth == null) {
                nightSouth = loadBitmap(context, "hawaii_south_night.png");
            }
            if (nightEast == null) {
                nightEast = loadBitmap(context, "hawaii_east_night.png");
            }
            if (nightWest == null) {
                nightWest = loadBitmap(context, "hawaii_west_night.png");
            }
            if (nightLightIcon == null) {
                // BubbleConfig.useV2 is read only when the icon is first loaded; a later change
                // shows only after the icon is cleared.
                if (BubbleConfig.useV2) {
                    nightLightIcon = BitmapDescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light_night_v2.png"));
                } else {
                    nightLightIcon = BitmapDescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light_night.png"));
                }
            }
        } else {
            // Daytime mirrors the night branch with the day asset names, and night images loaded
            // earlier stay cached here.
            if (landMode) {
                if (landCompass == null) {
                    landCompass = loadBitmap(context, "hawaii_compass_land.png");
                }
                if (landLocator == null) {
                    landLocator = loadLocator(context, "hawaii_locator_land.png");
                }
                if (landLocatorGrey == null) {
                    landLocatorGrey = loadLocator(context, "hawaii_locator_land_grey.png");
                }
                dayCompass = null;
                dayLocator = null;
                dayLocatorGrey = null;
            } else {
                if (dayCompass == null) {
                    dayCompass = loadBitmap(context, "hawaii_compass.png");
                }
                if (dayLocator == null) {
                    dayLocator = loadLocator(context, "hawaii_locator.png");
                }
                if (dayLocatorGrey == null) {
                    dayLocatorGrey = loadLocator(context, "hawaii_locator_grey.png");
                }
                landCompass = null;
                landLocator = null;
                landLocatorGrey = null;
            }
            if (dayNorth == null) {
                dayNorth = loadBitmap(context, "hawaii_north.png");
            }
            if (daySouth == null) {
                daySouth = loadBitmap(context, "hawaii_south.png");
            }
            if (dayEast == null) {
                dayEast = loadBitmap(context, "hawaii_east.png");
            }
            if (dayWest == null) {
                dayWest = loadBitmap(context, "hawaii_west.png");
            }
            if (dayLightIcon == null) {
                if (BubbleConfig.useV2) {
                    dayLightIcon = BitmapDescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light_v2.png"));
                } else {
                    dayLightIcon = BitmapDescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light.png"));
                }
            }
        }
        // The breathing locator has a single asset, loaded whatever nightMode and landMode are.
        if (breathLocator == null) {
            breathLocator = loadBitmap(context, "hawaii_locator_breath.png");
        }
    }

    /**
     * Returns null when the asset cannot be loaded; only a loaded bitmap is passed to scaleByDensity.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        Bitmap bitmap = MapAssets.bitmap(context, name);
        if (bitmap != null) {
            bitmap = MapHelper.scaleByDensity(bitmap);
        }
        return bitmap;
    }

    public static BitmapDescriptor loadLocator(Context context, String name) {
        // A failed load stays null instead of being wrapped, so the locator field stays null and
        // the next loadBitmaps tries again.
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap != null ? BitmapDescriptorFactory.fromBitmap(bitmap) : null;
    }

    /**
     * Returns the grey locator for the current flags, which is null if its asset did not load.
     */
    public BitmapDescriptor getGreyLocator() {
        loadBitmaps();
        if (nightMode) {
            return landMode ? nightLandLocatorGrey : nightLocatorGrey;
        } else {
            return landMode ? landLocatorGrey : dayLocatorGrey;
        }
    }

    /**
     * Only stores the flag; the next getter call loads the new orientation's images and releases
     * the old ones.
     */
    public void setRouteType(boolean landMode) {
        this.landMode = landMode;
    }

    /**
     * Unlike a landMode change, a day/night switch releases nothing, so both sets can stay cached
     * at once.
     */
    public void setNightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
        }
    }

    public BitmapDescriptor getBreathLocator() {
        loadBitmaps();
        // Wraps the cached bitmap anew on each call.
        return BitmapDescriptorFactory.wrapBitmap(breathLocator, false);
    }

    public BitmapDescriptor getLocator() {
        loadBitmaps();
        if (nightMode) {
            return landMode ? nightLandLocator : nightLocator;
        } else {
            return landMode ? landLocator : dayLocator;
        }
    }

    public BitmapDescriptor getLightIcon() {
        loadBitmaps();
        return nightMode ? nightLightIcon : dayLightIcon;
    }

    /**
     * Nulls the references listed here; each one is reloaded by the next getter that needs it
     * under the flags in force then.
     */
    public void clearBitmaps() {
        dayCompass = null;
        dayNorth = null;
        daySouth = null;
        dayEast = null;
        dayWest = null;
        nightCompass = null;
        nightNorth = null;
        nightSouth = null;
        nightEast = null;
        nightWest = null;
        breathLocator = null;
        nightLightIcon = null;
        dayLightIcon = null;
        dayLocator = null;
        dayLocatorGrey = null;
        nightLocator = null;
        nightLocatorGrey = null;

        landLocator = null;
        landLocatorGrey = null;
        nightLandLocator = null;
        nightLandLocatorGrey = null;
    }
}
