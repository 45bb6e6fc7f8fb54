/*
 * Animates expanding, fading rings around a map point by driving up to two map circles from a
 * main-thread Handler loop. Each RippleCircle pairs a map Circle with a Paint and a Ring, and the
 * Ring is a frame counter whose subclasses turn the current phase into a radius and an alpha. A
 * start method adds the map circles, sets running and calls advance. advance redraws each circle
 * and reposts itself every 50 ms until stop clears running, removes the circles from the map and
 * cancels the queued frame. An init method must have filled circles[0] before any start call,
 * since both start methods read its paint.
 */
package app.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapProjector;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.sdk.map.common.R;

import app.map.MapConstants;
import app.map.MapUtils;

public class RippleOverlay {

    /**
     * setZIndex, remove and redraw hold lock while touching mapCircle, so a removal cannot
     * interleave with a frame update.
     */
    public class RippleCircle {
        public Circle mapCircle;
        public Paint paint;
        public Ring ring;
        public float radius;
        public Object lock = new Object();

        public RippleCircle(Paint paint, Ring ring) {
            this.paint = paint;
            this.ring = ring;
        }

        public Circle getMapCircle() {
            return mapCircle;
        }

        public Paint getPaint() {
            return paint;
        }

        public float getRadius() {
            return radius;
        }

        public RippleCircle setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public RippleCircle setPaint(Paint paint) {
            this.paint = paint;

            return this;
        }

        public RippleCircle setMapCircle(Circle mapCircle) {
            this.mapCircle = mapCircle;
            return this;
        }

        public RippleCircle setZIndex(float zIndex) {
            synchronized (lock) {
                if (mapCircle != null) {
                    mapCircle.setZIndex((int)zIndex);
                }
            }
            return this;
        }

        public Ring getRing() {
            return ring;
        }

        public RippleCircle setRing(Ring ring) {
            this.ring = ring;
            return this;
        }

        //reset the ring and take the circle off the map
        public RippleCircle remove() {
            // Resetting first means a circle reused by a later start begins at phase 0. Nulling
            // mapCircle makes redraw and setZIndex skip this circle until setMapCircle is called
            // again.
            resetState();
            synchronized (lock) {
                if (mapCircle != null) {
                    if (null != map) {
                        map.removeOverlay(mapCircle);
                    }
                    mapCircle = null;
                }
            }
            return this;
        }

        //reset ripple
        public final void resetState() {
            ring.setPhase(0);
        }

        //apply center point
        public final void applyCenter(LatLng center) {
            if (mapCircle != null) {
                mapCircle.setCenter(center);
            }
        }

        //redraw
        public final void redraw() {
            // Each frame advances the ring one step, then copies its radius and alpha onto the map
            // circle. If the map circle, paint, ring, center, map or projector is missing, or
            // running is false, the frame is skipped without advancing the phase.
            synchronized (lock) {
                if (null == mapCircle || null == paint || null == ring) {
                    return;
                }
                if (null == center) {
                    return;
                }
                if (!running) {
                    return;
                }
                if (map == null) {
                    return;
                }
                MapProjector projector = map.getProjector();
                if (projector == null) {
                    return;
                }
                ring.update();
                radius = ring.getRadius();
                try {
                    // The ring radius is scaled by the projector's pixelsPerMeter value at the
                    // center latitude. If this throws, the trace is printed and the frame ends
                    // with the colors unchanged but the phase already advanced.
                    mapCircle.setRadius(projector.pixelsPerMeter(center.latitude) * radius);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Paint.setAlpha replaces the alpha byte of the paint color, so getColor below
                // carries the ring's fade, and fill and stroke get the same ARGB value.
                paint.setAlpha(ring.getAlpha());
                mapCircle.setFillColor(paint.getColor());
                mapCircle.setStrokeColor(paint.getColor());
            }
        }
    }

    /**
     * Frame counter shared by every ring shape. The base getRadius and getAlpha return zero, so a
     * plain Ring draws nothing.
     */
    public class Ring {
        public int step = 1;
        public int phase = 0;
        public float widthRatio;
        public float alphaRatio;

        /**
         * Evaluated once per Ring from the outer radius and maxFrames: with radius 1200 and
         * maxFrames 50, unit is 24. The init methods assign radius before creating their rings, so
         * unit follows singleRadius.
         */
        public float unit = radius / maxFrames;

        public Ring() {
            // With unit 24 and ringWidth 90, widthRatio is 3.75, so a ring reaches ringWidth at
            // phase unit. alphaRatio is 0.6 / 24 = 0.025, which makes the alpha at phase 0 equal
            // to 255 * 0.6 = 153.
            widthRatio = ringWidth / unit;
            alphaRatio = fadeFactor / unit;
        }

        public float getRadius() {
            return 0.0F;
        }

        public int getAlpha() {
            return 0;
        }

        public Ring setStep(int step) {
            this.step = step;
            return this;
        }

        public int getStep() {
            return step;
        }

        public int getPhase() {
            return phase;
        }

        public Ring setPhase(int phase) {
            this.phase = phase;
            return this;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public Ring setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public float getAlphaRatio() {
            return alphaRatio;
        }

        public Ring setAlphaRatio(float alphaRatio) {
            this.alphaRatio = alphaRatio;
            return this;
        }

        /**
         * Phase runs from 1 to unit + zoomLevel + 1 and then wraps. With unit 24 and zoomLevel 8,
         * phase 32 steps to 33, and 33 resets to 0 and steps to 1, a 33-frame cycle.
         */
        public void update() {
            //reset state
            if (phase > unit + zoomLevel) {
                phase = 0;
            }

            //advance by one step
            phase += step;
        }
    }

    public class PlainRing extends Ring {
        @Override
        public float getRadius() {
            // Example with unit 24, widthRatio 3.75 and alphaRatio 0.025: phase 12 gives radius 45
            // and alpha (24 - 12) * 255 * 0.025 = 76. Phases past 24 give radius 0 and alpha 0, so
            // the ring stays invisible for the rest of the cycle.
            if (phase < 0 || phase > unit) {
                return 0.0F;
            } else {
                return phase * widthRatio;
            }
        }

        @Override
        public int getAlpha() {
            if (phase < 0 || phase > unit) {
                return 0;
            } else {
                return (int) ((unit - phase) * maxAlpha * alphaRatio);
            }
        }
    }

    /**
     * Computes the same radius and alpha as PlainRing. startDelayedRipple installs it on
     * circles[0] for the single pulse.
     */
    public class GrowingRing extends Ring {
        @Override
        public float getRadius() {
            if (phase < 0 || phase > unit) {
                return 0.0F;
            } else {
                return phase * widthRatio;
            }
        }

        @Override
        public int getAlpha() {
            if (phase < 0 || phase > unit) {
                return 0;
            } else {
                return (int)((unit -phase)*maxAlpha*alphaRatio);
            }
        }
    }

    //stays hidden for the first zoomLevel steps, then grows and fades
    public class DelayedRing extends Ring {
        @Override
        public float getRadius() {
            // With zoomLevel 8 and unit 24, phases 0 to 8 report radius 8 at alpha 0. Phases 9 to
            // 32 match PlainRing shifted by 8 frames, so phase 20 gives radius 45 and alpha 76.
            // Phase 33 reports radius 0 with alpha 255.
            if (phase >= 0 && phase <= zoomLevel) {
                return zoomLevel;
            } else if (phase > zoomLevel && phase <= unit + zoomLevel) {
                return widthRatio * (phase - zoomLevel);
            } else {
                return 0.0F;
            }
        }

        @Override
        public int getAlpha() {
            if (phase >= 0 && phase <= zoomLevel) {
                return 0;
            } else if (phase > zoomLevel && phase <= unit + zoomLevel) {
                return (int) ((unit + zoomLevel - phase) * maxAlpha * alphaRatio);
            } else {
                return maxAlpha;
            }
        }
    }

    public final int maxAlpha = 255;
    public final float fadeFactor = 0.6F;

    /**
     * Each constructor sets this to 8. The rings use it as the number of frames DelayedRing waits
     * and as the extra length added to every ring's cycle.
     */
    public int zoomLevel;
    /**
     * Holds the last center passed to a start method. stop leaves it set.
     */
    public LatLng center;
    public Context context;
    public Handler handler;
    /**
     * startDelayedRipple clears index 1, and startRipple rebuilds it from index 0's paint.
     */
    public RippleCircle[] circles = new RippleCircle[2];
    /**
     * The init methods assign singleRadius here. Ring construction reads it only through unit.
     */
    public float radius;
    /**
     * The radius a ring reaches at the end of its growth. The hex-color path stores stepRadius as
     * given, while the resource path converts it from dp with MapUtils.dp2px.
     */
    public float ringWidth;
    /**
     * Passing this as colorId selects the default color resource.
     */
    public final int noColor = -1;
    public final Map map;

    public volatile boolean running;
    /**
     * Divides radius into ring units and also serves as the delay in milliseconds between frames
     * in advance.
     */
    public final int maxFrames = 50;
    public static float defaultRadius = 1200.0F;
    public final static  int defaultZoomLevel = 12;
    /**
     * startDelayedRipple stops the animation 100 ms after this many milliseconds.
     */
    public static float stopDelay = 800.0F;

    public static final int defaultSteps = 25;

    public RippleOverlay(Context context, Map map) {
            // Goes through the resource-color path, so the step width of 12 is in dp. With
            // defaultRadius 1200, unit is 24.
            this(context, map, R.color.destination_sensing_circle, defaultRadius, 12.0F);
    }

    public RippleOverlay(Context context, Map map, String hexColor) {
        this(context, map, hexColor, 1200.0F, 90.0F);
    }

    public RippleOverlay(Context context, Map map, String hexColor,  float singleRadius, float stepRadius) {
        radius = defaultRadius;

        zoomLevel = 8;
        this.context = context.getApplicationContext();
        this.map = map;
        //main thread
        if (null == handler) {
            // Bound to the main looper, so frames and the auto-stop run on the main thread.
            handler = new Handler(Looper.getMainLooper());
        }
        initWithColor(hexColor,  singleRadius,  stepRadius);
    }

    public RippleOverlay(Context context, Map map, int colorId) {
        this(context,map,colorId,1200.0F,90.0F);
    }

    public RippleOverlay(Context context, Map map, int colorId, float singleRadius, float stepRadius) {
        radius = defaultRadius;

        zoomLevel = 8;
        this.context = context.getApplicationContext();
        this.map = map;
        //main thread
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        initWithColorRes(colorId,  singleRadius,  stepRadius);
    }

    /**
     * Each circle gets its own copy of one paint, so each ring's alpha changes independently. If
     * the context or its resources are null, circles stays empty. Color.parseColor throws
     * IllegalArgumentException on an unparseable string.
     */
    public final void initWithColor(String hexColor,  float singleRadius, float stepRadius) {
        if (null != context) {
            Resources resources = context.getResources();
            if (null != resources) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                if (null != hexColor) {
                    paint.setColor(Color.parseColor(hexColor));
                } else {
                    paint.setColor(resources.getColor(R.color.destination_sensing_circle));
                }
                // This alpha only reaches the stroke color passed when a start method adds the map
                // circles. Each redraw replaces it.
                paint.setAlpha(153);
                radius = singleRadius;
                ringWidth = stepRadius;

                Paint p0 = new Paint(paint);
                Ring r0 = new PlainRing().setPhase(0);
                circles[0] = new RippleCircle(p0, r0);

                Paint p1 = new Paint(paint);
                Ring r1 = new DelayedRing().setPhase(0);
                circles[1] = new RippleCircle(p1, r1);
            }
        }
    }

    public final void initWithColorRes(int colorId, float singleRadius, float stepRadius) {
        if (null != context) {
            Resources resources = context.getResources();
            if (null != resources) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                if (noColor != colorId) {
                    paint.setColor(resources.getColor(colorId));
                } else {
                    paint.setColor(resources.getColor(R.color.destination_sensing_circle));
                }
                paint.setAlpha(102);
                radius = singleRadius;
                ringWidth = MapUtils.dp2px(context,stepRadius);

                Paint p0 = new Paint(paint);
                Ring r0 = new PlainRing().setPhase(0);
                circles[0] = new RippleCircle(p0, r0);

                Paint p1 = new Paint(paint);
                Ring r1 = new DelayedRing().setPhase(0);
                circles[1] = new RippleCircle(p1, r1);
            }
        }
    }

    /**
     * A single shared instance lets stop cancel the queued frame with removeCallbacks.
     */
    public Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    /**
     * The loop ends on its own once running is false, because this method returns before
     * reposting.
     */
    public final void advance() {
        if (!running) {
            return;
        }
        for (RippleCircle circle: circles) {
            if (null != circle) {
                circle.redraw();
            }
        }

        if (null != handler) {
            handler.postDelayed(advanceRunnable, maxFrames);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void moveCircles(LatLng center) {
        if (null == circles || 0 == circles.length) {
            return;
        }
        int length = circles.length;
        for (int i = 0; i < length; i++) {
            if (null != circles[i]) {
                circles[i].applyCenter(center);
            }
        }
    }

    /**
     * Plays one pulse. Only circles[0] is added to the map, with a fresh GrowingRing, and
     * circles[1] is dropped so advance and stop skip it. With stopDelay 800, stop fires after 900
     * ms, about 18 frames at 50 ms each, which is before the ring reaches phase 24.
     */
    public void startDelayedRipple(LatLng center) {
        if (running) {
            return;
        }
        // The comparison is by reference. Passing the same LatLng object as the previous start
        // returns here, even after stop, while an equal but distinct object starts normally.
        if (this.center == center) {
            return;
        }
        running = true;
        this.center = center;

        //加深圈 只绕中心跳动一次
        CircleOptions op = new CircleOptions();
        // Circles start at radius 0 with a thin stroke. The first redraw in advance sets their
        // real radius and colors.
        op.center(center)
            .radius(0.0)
            .strokeColor(circles[0].getPaint().getColor())
            .strokeWidth(0.1F)
            .zIndex(MapConstants.getLevel(10));
        if (null != map) {
            circles[0].setMapCircle(map.addCircle(op));
        }

        circles[0].setRing(new GrowingRing().setPhase(0));
        circles[1] = null;

        advance();

        if (null != handler) {
            //stop once the single pulse has played, with 100ms extra
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, (long)stopDelay + 100 );
        }
    }

    /**
     * Runs both rings until stop, adding circles[0] at MapConstants level 9 and circles[1] at
     * level 10. circles[0] keeps its current ring, which is the GrowingRing if startDelayedRipple
     * ran before.
     */
    public void startRipple(LatLng center) {

        if (running) {
            return;
        }

        if (this.center == center) {
            return;
        }

        running = true;
        this.center = center;

            // Rebuilt after startDelayedRipple nulls it, copying index 0's paint so both rings
            // share its color.
            if (null == circles[1]) {
                circles[1] = new RippleCircle(new Paint(circles[0].getPaint()), new DelayedRing().setPhase(0));
            }

            CircleOptions op = new CircleOptions();
            op.center(center)
                    .radius(0.0)
                    .strokeColor(circles[0].getPaint().getColor())
                    .strokeWidth(0.1F)
                    .zIndex(MapConstants.getLevel(9));
            if (null != map) {
                circles[0].setMapCircle(map.addCircle(op));
            }

            op = new CircleOptions();
            op.center(center)
                    .radius(0.0)
                    .strokeColor(circles[1].getPaint().getColor())
                    .strokeWidth(0.1F)
                    .zIndex(MapConstants.getLevel(10));
            if (null != map) {
                circles[1].setMapCircle(map.addCircle(op));
            }

            advance();
    }

    /**
     * Resets each ring to phase 0 and removes its map circle, so a later start adds new circles.
     * The delayed-ripple auto-stop also calls this, and it returns at once when already stopped.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;

        for (RippleCircle circle: circles) {
            if (null != circle) {
                circle.resetState();
                circle.remove();
            }
        }
        if (null != handler) {
            handler.removeCallbacks(advanceRunnable);
            // The handler is kept, so a later start animates again and posts its auto-stop.
        }
    }

}
