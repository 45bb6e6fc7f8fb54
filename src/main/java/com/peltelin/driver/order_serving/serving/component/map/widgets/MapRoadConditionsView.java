/*
 * Draws a vertical route-progress bar for the map screen: a rounded, shadowed frame, a strip of
 * color blocks inside it, a passed-color bar that grows upward from the bottom, and a car icon
 * riding on top of that bar. onLayout derives all geometry from the view size and two dimension
 * resources, rebuilds the two offscreen bitmaps and repaints the frame into one of them.
 * drawColorBlocks fills the other bitmap, and onDraw composites frame, blocks, bar and car only
 * while isViewSizeValid and isColorBlockValid are both true. setCarPercent moves the car and the
 * bar top together through setCarPosition, and destroy releases the bitmaps and the paint.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltelin.driver.R;

public class MapRoadConditionsView extends View implements IMapRoadConditionsView {
    public static final String TAG = "lcyMRCView";
    public boolean isGray = false;
    public boolean isNightMode = false;

    public MapRoadConditionsView(Context context) {
        this(context, null);
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init2();
    }

    /**
     * Called from the three-argument constructor, which the other two reach by chaining, so
     * colors, car bitmaps and the reusable RectF objects exist before the first onLayout. The day
     * colors start out as the passed, edge and shadow colors.
     */
    public final void init2() {
        logDebug("init()");
        paint = new Paint();
        // shadowRadius rounds down and cornerPadding rounds up; their sum is later used as the
        // inset on every side of the view.
        shadowRadius = (int) Math.floor(getResources().getDimension(R.dimen._10));
        cornerPadding = (int) Math.ceil(getResources().getDimension(R.dimen._10));

        // initialize uiversal data
        congestionColors = new int[]{getResources().getColor(R.color.hh_main_road_contitions_unknow),
                getResources().getColor(R.color.hh_main_road_contitions_fast),
                getResources().getColor(R.color.hh_main_road_contitions_slow),
                getResources().getColor(R.color.hh_main_road_contitions_jam),
                getResources().getColor(R.color.hh_main_road_contitions_jamer),};
        passedDayColor = getResources().getColor(R.color.hh_main_road_contitions_passed_day);
        passedNightColor = getResources().getColor(R.color.hh_main_road_contitions_passed_night);
        passedColor = passedDayColor;
        edgeDayColor = getResources().getColor(R.color.hh_main_road_contitions_edge_day);
        edgeNightColor = getResources().getColor(R.color.hh_main_road_contitions_edge_night);
        edgeColor = edgeDayColor;
        shadowDayColor = getResources().getColor(R.color.hh_main_road_contitions_shadow_day);
        shadowNightColor = getResources().getColor(R.color.hh_main_road_contitions_shadow_night);
        shadowColor = shadowDayColor;

        carStrongBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hh_main_road_contitions_car_strong);
        carWeakBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hh_main_road_contitions_car_weak);
        // initialize dimension data
        contentRect = new RectF();
        upperBlockRect = new RectF();
        lowerBlockRect = new RectF();
        outRect = new RectF();
        colorBarRect = new RectF();

        // consume all touches on this view
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true reports every touch as handled, so none is passed on to views
                // under this bar.
                return true;
            }
        });
    }

    /**
     * Updated on every onLayout, even when the bounds did not change.
     */
    public int viewWidth, viewHeight;

    public Bitmap carStrongBitmap, carWeakBitmap, colorBlocksBitmap, outRectBitmap;
    public Canvas colorBlocksCanvas, outRectCanvas;
    public Paint paint;

    public int congestionColors[];
    public int passedDayColor, passedNightColor, passedColor;
    public int edgeDayColor, edgeNightColor, edgeColor;
    public int shadowDayColor, shadowNightColor, shadowColor;

    public RectF contentRect, upperBlockRect, lowerBlockRect, outRect, colorBarRect;
    public float innerRadius, outRadius, blockSplitY;
    public int cornerPadding, shadowRadius;
    public float offsetX, offsetY, bottomY;

    /**
     * carTop is the car's current y, carPositionBegin its y at 0 percent, carTravelDistance how
     * far it rises at 100 percent, and carPercent the last clamped percent, kept so later layouts
     * and height changes can reapply it.
     */
    public float carLeft, carPositionBegin, carTop, carTravelDistance, carPercent;

    /**
     * onDraw paints only when both are true; isColorBlockValid becomes true only at the end of
     * drawColorBlocks and is reset by a changed layout and by destroy.
     */
    public boolean isViewSizeValid, isColorBlockValid;

    public final void logDebug(String msg) {
    }

    public final void logError(String msg) {
    }

    /**
     * monitor onlayout() to fit view size
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        viewWidth = width;
        viewHeight = height;

        // When the bounds did not change, geometry, bitmaps and flags are left as they were.
        if (!changed) {
            return;
        }
        if (viewWidth <= 0 || viewHeight <= 0) {
            isViewSizeValid = false;
            return;
        }
        isViewSizeValid = true;
        // inited and set all sizes
        int availableWidth = width - 2 * (shadowRadius + cornerPadding);
        int availableHeight = height - 2 * (shadowRadius + cornerPadding);
        isViewSizeValid = true;
        if (availableWidth <= 0 || availableHeight <= 0) {
            isViewSizeValid = false;
            return;
        }
        isViewSizeValid = true;

        // With the same numbers, outRadius = (60 - 20) * 0.5 = 20, half the frame width, so the
        // frame ends are semicircles; innerRadius = 20 - 10 = 10.
        outRadius = ((float) width - shadowRadius - shadowRadius) * 0.5f;
        innerRadius = outRadius - cornerPadding;

        // content
        contentRect.set(0, 0, availableWidth, availableHeight);

        // The lower block starts a little less than one inner diameter above the content bottom:
        // 360 - 2 * 10 * 0.935 = 341.3. It therefore overlaps the upper block, which ends
        // innerRadius above the bottom, at 350.
        blockSplitY = contentRect.bottom - 2 * innerRadius * (1.0f - 0.065f);
        upperBlockRect.set(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom - innerRadius);
        lowerBlockRect.set(contentRect.left, blockSplitY, contentRect.right, contentRect.bottom);
        // outRect is inset by shadowRadius on each side, which leaves room inside the view for the
        // shadow drawn around the frame.
        outRect.set(shadowRadius, shadowRadius, viewWidth - shadowRadius, viewHeight - shadowRadius);
        // colorblock x,y
        offsetX = offsetY = cornerPadding + shadowRadius;
        // bottomY is the bar top at 0 percent: 400 - 20 - 10 - 10 = 360 in the example, while the
        // bar bottom stays at 400 - 20 - 10 = 370. A non-zero existing top is kept here, but
        // setCarPosition below recomputes it from carPercent.
        bottomY = viewHeight - offsetY - innerRadius - innerRadius;
        colorBarRect.set(offsetX, colorBarRect.top != 0 ? colorBarRect.top : bottomY, viewWidth - offsetX, viewHeight - offsetY - innerRadius);

        // Old bitmaps are recycled before new ones sized for the new bounds replace them.
        if (colorBlocksBitmap != null && !colorBlocksBitmap.isRecycled()) {
            colorBlocksBitmap.recycle();// when size changed first recycle then create
        }
        colorBlocksBitmap = Bitmap.createBitmap(availableWidth, availableHeight, Bitmap.Config.ARGB_8888);
        colorBlocksCanvas = new Canvas(colorBlocksBitmap);

        if (outRectBitmap != null && !outRectBitmap.isRecycled()) {
            outRectBitmap.recycle();// when size changed first recycle then create
        }
        outRectBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        outRectCanvas = new Canvas(outRectBitmap);
        // The frame is painted once per layout into outRectBitmap, not on each onDraw.
        drawOutRect();

        // Centers the car horizontally; the strong bitmap's size is used to place both car images.
        carLeft = (viewWidth - carStrongBitmap.getWidth()) * 0.5f;
        // At 0 percent the car's bottom sits one eighth of its height below outRect.bottom.
        carPositionBegin = outRect.bottom - (carStrongBitmap.getHeight() - carStrongBitmap.getHeight() * 0.125f);
        // The car's travel is the frame height minus both end radii: 380 - 20 - 20 = 340 in the
        // example.
        carTravelDistance = (outRect.bottom - outRect.top) - outRadius - outRadius;
        if (carTop == 0) {
            carTop = carPositionBegin;
        }
        // Reapplies the stored percent so the car and the bar match the new geometry.
        setCarPosition(carPercent);

        // The block bitmap was just recreated and is empty, so onDraw stays blank until
        // drawColorBlocks runs again.
        isColorBlockValid = false;
        logDebug("onLayout width # " + viewWidth + ", height # " + viewHeight + ", rxout # " + outRadius + ", rxin = " + innerRadius
                + ", carStrongBitmap = " + carStrongBitmap.getWidth() + ", " + carStrongBitmap.getHeight() + ", carLeft = " + carLeft + ", carPositionBegin = " + carPositionBegin);
    }

    public final void drawOutRect() {
        if (outRectCanvas != null && paint != null) {
            paint.setAntiAlias(true);
            // CLEAR erases the whole bitmap to transparent before the frame is redrawn; the
            // xfermode is removed right after so the frame paints normally.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            outRectCanvas.drawPaint(paint);// clear paint
            paint.setXfermode(null);
            paint.setColor(edgeColor);
            // The shadow layer applies only to this rounded rect and is cleared afterwards, so
            // other draws with the shared paint don't inherit it.
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            outRectCanvas.drawRoundRect(outRect, outRadius, outRadius, paint);
            paint.clearShadowLayer();
        }
    }

    /**
     * Paints in content coordinates starting at 0,0; onDraw places the bitmap at offsetX, offsetY.
     */
    public final void drawColorBlocks() {
        if (colorBlocksCanvas == null || paint == null) {
            return;
        }
        // Stays false while the bitmap is repainted and becomes true only after both blocks are
        // drawn.
        isColorBlockValid = false;

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        colorBlocksCanvas.drawColor(Color.TRANSPARENT);// clear last draw
        colorBlocksCanvas.drawPaint(paint);// clear paint
        paint.setXfermode(null);

        paint.setAntiAlias(true);

        // step 1: draw congestion color
        paint.setColor(congestionColors[1]);
        // Fills from the content top to innerRadius above its bottom with congestionColors[1].
        colorBlocksCanvas.drawRoundRect(upperBlockRect, innerRadius, innerRadius, paint);
        // step 2: overlay passed color
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        paint.setColor(passedColor);
        // The passed-color block is drawn second, so it covers the overlap with the upper block
        // from blockSplitY down to the bottom.
        colorBlocksCanvas.drawRoundRect(lowerBlockRect, innerRadius, innerRadius, paint);

        isColorBlockValid = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logDebug("onDraw isViewSizeValid " + isViewSizeValid + ", isColorBlockValid " + isColorBlockValid);

        // Nothing is drawn, not even the frame, until a valid layout and a drawColorBlocks call
        // have both happened.
        if (isViewSizeValid && isColorBlockValid) {
            if (outRectBitmap == null || colorBlocksBitmap == null) {
                logError("onDraw outRectBitmap " + outRectBitmap + ", colorBlocksBitmap " + colorBlocksBitmap);
                return;
            }
            // reset drops any xfermode, color or shadow left on the shared paint by the helper
            // methods.
            paint.reset();
            paint.setAntiAlias(true);

            // The draw order sets the stacking: frame first, then blocks, then the passed bar,
            // with the car on top.
            canvas.drawBitmap(outRectBitmap, 0, 0, paint);
            canvas.drawBitmap(colorBlocksBitmap, offsetX, offsetY, paint);

            // passed part of the bar
            paint.setColor(passedColor);
            canvas.drawRect(colorBarRect, paint);
            drawCarBitmap(canvas);
        }
    }

    public final void drawCarBitmap(Canvas canvas) {
        // Gray mode draws the weak car image in place of the strong one, at the same position.
        if (isGray) {
            canvas.drawBitmap(carWeakBitmap, carLeft, carTop, paint);
        } else {
            canvas.drawBitmap(carStrongBitmap, carLeft, carTop, paint);
        }
    }

    @Override
    public void destroy() {
        logDebug("destroy()");
        // With both flags false, onDraw draws nothing once the bitmaps are gone.
        isViewSizeValid = false;
        isColorBlockValid = false;
        if (colorBlocksBitmap != null) {
            colorBlocksBitmap.recycle();
            colorBlocksBitmap = null;
        }
        if (carStrongBitmap != null) {
            carStrongBitmap.recycle();
            carStrongBitmap = null;
        }
        if (carWeakBitmap != null) {
            carWeakBitmap.recycle();
            carWeakBitmap = null;
        }

        if (outRectBitmap != null) {
            outRectBitmap.recycle();
            outRectBitmap = null;
        }
        paint = null;
    }

    @Override
    public boolean isViewVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setGrayMode(boolean bGray) {
        isGray = bGray;
        // invalidateIfVisible repaints only when the view is VISIBLE, so a change made while
        // hidden shows at the next draw.
        invalidateIfVisible();
    }

    public final void releaseCarState() {
    }

    @Override
    public void resetCarPosition() {
        setCarPosition(0.0f);
    }

    @Override
    public void setCarPercent(float percent) {
        setCarPosition(percent);
        invalidateIfVisible();
    }

    /**
     * Clamps percent to 0..1, then lifts the car and the bar top by the same amount. For example,
     * a travel of 340 and a percent of 0.5 give top2 = 170, so the bar top moves from 360 to 190
     * and the car rises 170 above carPositionBegin.
     */
    public final void setCarPosition(float percent) {
        logDebug("resetCarPosition,percent:" + percent);
        if (percent > 1.0f) {
            percent = 1.0f;
        }
        if (percent < 0.0f) {
            percent = 0.0f;
        }
        carPercent = percent;
        // carTravelDistance and carPositionBegin come from the last valid layout; before one has
        // happened both are 0, and only carPercent is effectively stored.
        float top2 = percent * carTravelDistance;
        carTop = carPositionBegin - top2;
        if (colorBarRect != null) {
            colorBarRect.top = bottomY - top2;
        }
    }

    @Override
    public void setViewHeight(int height) {
        // The cast requires RelativeLayout params from the parent; an equal height returns early
        // without a relayout.
        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lparams.height == height) {
            return;
        }
        // Clears the ABOVE rule so the view is no longer anchored above another view while it has
        // a fixed height.
        lparams.addRule(RelativeLayout.ABOVE, 0);
        lparams.height = height;
        setLayoutParams(lparams);
        // This reuses the travel distance from the previous layout; the new height only reaches
        // the car's travel when onLayout runs with the new bounds.
        setCarPercent(carPercent);
    }

    @Override
    public int getActuallyHeight() {
        return this.getHeight();
    }

    @Override
    public Context getAppContext() {
        return this.getContext().getApplicationContext();
    }

    /**
     * Used by the setters so that hidden or gone views skip invalidation.
     */
    public final void invalidateIfVisible() {
        if (isViewVisible()) {
            invalidate();
        }
    }

    @Override
    public void show() {
        logDebug("show()");
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        logDebug("hide()");
        // GONE rather than INVISIBLE, so the view also gives up its layout space; isViewVisible
        // then returns false.
        setVisibility(GONE);
    }
}
