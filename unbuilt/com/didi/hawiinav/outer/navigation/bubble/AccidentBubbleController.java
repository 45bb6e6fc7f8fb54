/*
 * Places, restyles, shows, hides and removes an accident marker bubble on the navigation map
 * through the map's bubble manager. The build methods turn lane text lines, a title string and a
 * day or night flag into BubbleOptions. They produce either four corner overlays that share one
 * loaded bitmap size, or a single overlay when the multi-bubble config flag is on.
 * showAccidentBubble builds options and hands them to addBubble, which creates and tags the bubble
 * and registers the loader's bitmap resources under a shared key; removeAccidentBubble unregisters
 * that key. The other methods look a bubble up by the id addBubble returned, and noBubbleId makes
 * them do nothing.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import app.navigation2.NaviMapController;

public class AccidentBubbleController {


    /**
     * Id returned when no bubble could be added; every method that takes an id returns early on
     * it, so callers can pass a failed result straight back.
     */
    public static final long noBubbleId = -1L;


    /**
     * Inclusive zoom bounds, read only by isZoomInRange; for example zoom 15 and 20 are in range,
     * while 14 and 21 are not.
     */
    public int minZoomLevel = 15;
    public int maxZoomLevel = 20;



    /**
     * The map is fetched through this holder on each call rather than cached, so every operation
     * uses whatever map the holder returns at that moment, or none.
     */
    public NaviMapController mapHolder;

    public AccidentBubbleController(NaviMapController mapHolder) {
        this.mapHolder = mapHolder;
    }

    public boolean isZoomInRange(int zoomLevel) {
        return minZoomLevel <= zoomLevel && zoomLevel <= maxZoomLevel;
    }

    public final DidiMap getMap(NaviMapController mapHolder) {
        return mapHolder.getDidiMap();
    }

    /**
     * Returns the new bubble's id, or noBubbleId when there is no map or no bubble manager. The
     * options' bitmap resources are registered under "AccidentBitmap", the same string every
     * AccidentBubble here is constructed with.
     */
    public final long addBubble(BubbleOptions contentOptions) {
        DidiMap didiMap = getMap(this.mapHolder);

        if (didiMap != null) {
            DidiMapExt mapExt = (DidiMapExt) didiMap;
            if (mapExt.getBubbleManager() != null) {


                Bubble bubble = BubbleFactory.create(null, contentOptions);

                bubble.setTag("accident_bubble");

                mapExt.getBubbleManager().addBubble(bubble);

                mapExt.getBubbleManager()
                        .registerBitmapLoader("AccidentBitmap",
                                contentOptions.getResources());

                return bubble.getId();
            }
        }
        return noBubbleId;
    }

    /**
     * Does nothing for noBubbleId or a missing map or manager; getBubble's result is used
     * directly, so the id must still be held by the manager.
     */
    public void setBubbleClickListener(long bubbleId, DidiMap.BubbleClickListener bubbleClickListener ) {
        if (bubbleId == noBubbleId)
            return;

        DidiMap didiMap = getMap(this.mapHolder);

        if (didiMap != null) {
            DidiMapExt mapExt = (DidiMapExt) didiMap;
            if (mapExt.getBubbleManager() != null) {
                mapExt.getBubbleManager().getBubble(bubbleId)
                        .setOnClickListener(bubbleClickListener);
            }
        }
    }

    /**
     * Rebuilds an existing bubble in day or night style while keeping its position, text lines and
     * title. These are read back from the bubble's first overlay, which must be an AccidentBubble.
     * The old title is passed as the distance argument and no callback is given. Does nothing if
     * the bubble is missing or has no text lines.
     */
    public void updateBubbleNight(long bubbleId, boolean isNight) {

        HWLog.log("updateAccidentBubble2Night", "bubbleId = " + bubbleId + ",night = " + isNight);

        DidiMap didiMap = getMap(this.mapHolder);

        if (didiMap != null) {
            DidiMapExt mapExt = (DidiMapExt) didiMap;
            if (mapExt.getBubbleManager() != null) {
                Bubble oldBubble = mapExt.getBubbleManager().getBubble(bubbleId);
                if (oldBubble != null) {
                    // Only the first overlay is inspected; every overlay built here carries the
                    // same title and text lines, so one is enough to rebuild from.
                    BaseBubbleBitmapOpt rectContent = oldBubble.getOverlayRect(0).resourcePaths;
                    if (rectContent instanceof AccidentBubble) {
                        AccidentBubble oldAccidentBubble = (AccidentBubble)rectContent;
                        String[] laneTexts = oldAccidentBubble.getTextLines();
                        if (laneTexts == null || laneTexts.length == 0)
                            return;


                        LatLng latLng = new LatLng(oldBubble.getLatitude(), oldBubble.getLongitude());

                        BubbleOptions bubbleOptions = buildAccidentBubbleOptions(laneTexts, latLng, isNight, oldAccidentBubble.getTitle(), null);

                        // Unlike addBubble, which passes null, the existing bubble is given here
                        // and the result goes to updateBubble instead of addBubble.
                        Bubble newBubble = BubbleFactory.create(oldBubble, bubbleOptions);

                        if (newBubble == null) {
                            return;
                        }

                        mapExt.getBubbleManager().updateBubble(newBubble);
                    }
                }
            }
        }
    }

    /**
     * Moves an existing bubble to latLng and rebuilds it with new text, title and style, passing
     * resCallback on to the bitmap load. Neither the map nor its bubble manager is checked here,
     * so both must be present.
     */
    public void updateBubble2(long oldId, String[] laneTexts, LatLng latLng, boolean isNight, final String distance, AsyncNetUtils.Callback resCallback) {
        if (oldId == noBubbleId)
            return;

        DidiMapExt mapExt = (DidiMapExt) getMap(this.mapHolder);

        Bubble oldBubble = mapExt.getBubbleManager().getBubble(oldId);

        if (oldBubble == null || latLng == null)
            return;

        // The old bubble is moved before the options are built, so it keeps the new position even
        // when building returns null and no replacement is made.
        oldBubble.position(latLng);

        BubbleOptions bubbleOptions = buildAccidentBubbleOptions(laneTexts, latLng, isNight, distance, resCallback);

        if (bubbleOptions == null)
            return;

        Bubble newBubble = BubbleFactory.create(oldBubble, bubbleOptions);

        if (newBubble == null) {
            return;
        }

        mapExt.getBubbleManager().updateBubble(newBubble);
    }


	/**
	 * When BubbleConfig.multiBubbleEnabled is set, the single-overlay builder is used instead.
	 * Otherwise the method returns null for empty text or a missing map or map view. Else it
	 * builds four AccidentBubbles, one per corner, that differ only in image path.
	 */
	public final BubbleOptions buildAccidentBubbleOptions(String[] laneTexts,
                                                     LatLng center, boolean isNight, final String distance, AsyncNetUtils.Callback callback) {

        if (BubbleConfig.multiBubbleEnabled) {
            return buildMultiBubbleOptions(laneTexts, center, isNight, distance, callback);
        }

        if (laneTexts == null || laneTexts.length == 0) {
            return null;
        }


        DidiMap didiMap = getMap(this.mapHolder);

        if (didiMap == null)
            return null;

        if (didiMap.getMapView() == null)
            return null;


        // A fresh loader is made from the map view's context on each call; its bitmapResources
        // become the options' resources, which addBubble later registers.
        AccidentBitmapLoader loader = new AccidentBitmapLoader(didiMap.getMapView().getContext());
        AccidentBubble leftSideAccidentBubble = new AccidentBubble("AccidentBitmap");
		leftSideAccidentBubble.setTitle(distance);
		leftSideAccidentBubble.setTextLines(laneTexts);
		// Night style sets the night flag, a different fill color and a night image; day style
		// leaves the night flag at its default.
		if (isNight) {
			leftSideAccidentBubble.setNight(true);
			leftSideAccidentBubble.setFillColor(Color.parseColor("#EBF6FF"));
			leftSideAccidentBubble.setImagePath("map/new_accident_bubble_night_left_3x.9.png");
		} else {
			leftSideAccidentBubble.setFillColor(Color.parseColor("#FF5500"));
			leftSideAccidentBubble.setImagePath("map/accident_bubble_left_3x.9.png");
		}

        AccidentBubble rightSideAccidentBubble = new AccidentBubble("AccidentBitmap");
        rightSideAccidentBubble.setTitle(distance);
        rightSideAccidentBubble.setTextLines(laneTexts);
        if (isNight) {
			rightSideAccidentBubble.setFillColor(Color.parseColor("#EBF6FF"));
			rightSideAccidentBubble.setNight(true);
			rightSideAccidentBubble.setImagePath("map/new_accident_bubble_night_right_3x.9.png");
		} else {
			rightSideAccidentBubble.setFillColor(Color.parseColor("#FF5500"));
			rightSideAccidentBubble.setImagePath("map/accident_bubble_right_3x.9.png");
		}

        AccidentBubble leftBottomAccidentBubble = new AccidentBubble("AccidentBitmap");
        leftBottomAccidentBubble.setTitle(distance);
        leftBottomAccidentBubble.setTextLines(laneTexts);
        if (isNight) {
			leftBottomAccidentBubble.setNight(true);
			leftBottomAccidentBubble.setFillColor(Color.parseColor("#EBF6FF"));
			leftBottomAccidentBubble.setImagePath("map/new_accident_bubble_night_left_bottom_3x.9.png");
		} else {
			leftBottomAccidentBubble.setFillColor(Color.parseColor("#FF5500"));
			leftBottomAccidentBubble.setImagePath("map/accident_bubble_left_bottom_3x.9.png");
		}

        AccidentBubble rightBottomAccidentBubble = new AccidentBubble("AccidentBitmap");
        rightBottomAccidentBubble.setTitle(distance);
        rightBottomAccidentBubble.setTextLines(laneTexts);
        if (isNight) {
			rightBottomAccidentBubble.setFillColor(Color.parseColor("#EBF6FF"));
			rightBottomAccidentBubble.setNight(true);
			rightBottomAccidentBubble.setImagePath("map/new_accident_bubble_night_right_bottom_3x.9.png");
		} else {
			rightBottomAccidentBubble.setFillColor(Color.parseColor("#FF5500"));
			rightBottomAccidentBubble.setImagePath("map/accident_bubble_right_bottom_3x.9.png");
		}

        // all four overlays share the size of the left-side bitmap
        Bitmap usedBmp = loader.loadBitmap(leftSideAccidentBubble, 2, callback);
		// The callback goes only to this one load; the other three bubbles are not loaded here and
		// take this bitmap's width and height.
		int[] rectSize = new int[] { usedBmp.getWidth(), usedBmp.getHeight() };

		BubbleOptions bubbleOptions = new BubbleOptions(loader);
		// Overlays are added with ids 1 to 4 in the order left, right, left bottom, right bottom;
		// the priority and gravity are the same constants the multi builder uses.
		bubbleOptions.setNight(isNight).setPriority(16).setPosition(center)
                .setGravity(17).addOverlay(1, leftSideAccidentBubble, rectSize)
				.addOverlay(2, rightSideAccidentBubble, rectSize)
                .addOverlay(3, leftBottomAccidentBubble, rectSize)
                .addOverlay(4, rightBottomAccidentBubble, rectSize)
                .setResources(loader.bitmapResources);

        return bubbleOptions;
    }

    /**
     * Applies the same guards as the four-corner builder, then builds one AccidentBubble with
     * images from the dynamic folder and loads it through loadBubbleBitmap.
     */
    public final BubbleOptions buildMultiBubbleOptions(String[] laneTexts,
                                                  LatLng center,
                                                  boolean isNight,
                                                  final String distance,
                                                  AsyncNetUtils.Callback callback) {


        if (laneTexts == null || laneTexts.length == 0) {
            return null;
        }

        DidiMap didiMap = getMap(this.mapHolder);

        if (didiMap == null)
            return null;

        if (didiMap.getMapView() == null)
            return null;


        NotingAccidentBitmapLoader loader = new NotingAccidentBitmapLoader(didiMap.getMapView().getContext());

        AccidentBubble accidentBubble = new AccidentBubble("AccidentBitmap");
        accidentBubble.setTitle(distance);
        accidentBubble.setTextLines(laneTexts);
        if (isNight) {
            accidentBubble.setNight(true);
            accidentBubble.setFillColor(Color.parseColor("#EBF6FF"));
            accidentBubble.setImagePath("dynamic/multi_bubble_night_3x.9.png");
        } else {
            accidentBubble.setFillColor(Color.parseColor("#FF5500"));
            accidentBubble.setImagePath("dynamic/multi_bubble_day_3x.9.png");
        }

        // The single overlay is sized from this loaded bitmap, and the callback is passed into
        // this load.
        Bitmap usedBmp = loader.loadBubbleBitmap(accidentBubble, 2, callback);
        int[] rectSize = new int[] { usedBmp.getWidth(), usedBmp.getHeight() };

        BubbleOptions bubbleOptions = new BubbleOptions(loader);
        bubbleOptions.setNight(isNight).setPriority(16).setPosition(center)
                .setGravity(17).addOverlay(1, accidentBubble, rectSize)
                .setResources(loader.bitmapResources);

        return bubbleOptions;
    }

	/**
	 * Removes the bubble and unregisters the shared loader key. Every bubble added here registers
	 * under that one key, so removing any one bubble unregisters the key for all of them.
	 */
	public void removeAccidentBubble(long bubbleId) {
	    if (bubbleId == noBubbleId)
	        return;

        DidiMap didiMap = getMap(this.mapHolder);

        if (didiMap != null) {
            DidiMapExt mapExt = (DidiMapExt) didiMap;
            if (mapExt.getBubbleManager() != null) {
                mapExt.getBubbleManager().removeBubble(bubbleId);
                mapExt.getBubbleManager().unregisterBitmapLoader("AccidentBitmap");
            }
        }
    }

    /**
     * Returns noBubbleId when the options cannot be built, for example when laneTexts is empty, or
     * when the map lacks a bubble manager. Otherwise it returns the id to pass to the update,
     * visibility and remove methods.
     */
    public long showAccidentBubble(String[] laneTexts,
                                    LatLng center, boolean isNight, final String distance, AsyncNetUtils.Callback callback) {
        BubbleOptions bubbleOptions = buildAccidentBubbleOptions(laneTexts, center, isNight, distance, callback);

        if (bubbleOptions == null) {
            return noBubbleId;
        }

        return addBubble(bubbleOptions);
    }

    /**
     * Unknown ids are ignored; after the visibility change the manager is asked to handle bubble
     * collisions again.
     */
    public void setBubbleVisible(boolean healthyVisible, long bubbleId) {
        if (bubbleId == noBubbleId)
            return;

	    DidiMap mapExt = getMap(mapHolder);
	    // The map is checked before the cast, so a null map yields a null manager instead of an
	    // exception.
	    BubbleManager bubbleManager = mapExt == null ? null : ((DidiMapExt) mapExt).getBubbleManager();
	    if (mapExt == null || bubbleManager == null) {
		    return;
	    }
	    Bubble bubble = bubbleManager.getBubble(bubbleId);
	    if (bubble != null) {
		    bubble.setVisible(healthyVisible);
		    bubbleManager.handleBubbleCollision();
	    }
    }
}
