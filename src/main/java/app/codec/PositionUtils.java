/*
 * Places a GLSurfaceView relative to an anchor view or a fixed dp layout and reports the result as
 * a TransitionConfig to an OnPositionedListener. positionByMode picks one of four strategies. Each
 * posts its measuring to the view, so positions are read after layout, and calls the listener from
 * there. Only positionSimple passes false as the scale flag, because it fills pixel bounds but
 * none of the scaled fractions.
 */
package app.codec;

import android.opengl.GLSurfaceView;
import android.view.View;

import app.model2.TransitionConfig;
import dz.DisplayUtils2;
import dz.ScreenUtils;

public class PositionUtils {
    public static interface OnPositionedListener {
        void onPositioned(TransitionConfig config, boolean scale);
    }

    /**
     * Uses a fixed 125 dp width and a height of 215 dp when large or 185 dp otherwise. As an
     * example, take those sizes as 125 and 185 px, a 24 px status bar and a 1000 px view. Then
     * marginTop = 125 + 185 - 24 - 500 = -214 and marginDiff = (1000 - 250) / 2 = 375. An
     * offsetRatio of 0.2 adds 75, so translationY is -139, endY is 300 / 1000 times verticalScale
     * and endX is 450 / 1000 times verticalScale.
     */
    public static void positionWithOffset(final GLSurfaceView view, final boolean large, final double offsetRatio, final int verticalScale, final int horizontalScale, final OnPositionedListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int height;
                int width;
                if(large) {
                    height = 215;
                    width = 125;
                } else {
                    height = 185;
                    width = 125;
                }

                int viewHeight = view.getHeight();
                int marginTop = DisplayUtils2.dp(view.getContext(), width) + DisplayUtils2.dp(view.getContext(), height) - DisplayUtils2.getStatusBarHeight(view.getContext()) - (viewHeight /2);
                int marginDiff = (((viewHeight - DisplayUtils2.dp(view.getContext(), width * 2))  / 2));
                int translationOffset = (int) (marginDiff * offsetRatio);
                view.setTranslationY((float) (marginTop + translationOffset));
                int screenWidth = ScreenUtils.getResources().getDisplayMetrics().widthPixels;
                TransitionConfig config = new TransitionConfig();
                // The horizontal margin is taken from the screen width, not the view width, so
                // scaleX and scaleXEnd always get the same value.
                int halfWidth = (screenWidth - DisplayUtils2.dp(view.getContext(), width * 2))  / 2;

                config.endY = marginDiff - translationOffset;
                config.endY = (config.endY / view.getHeight()) * verticalScale;
                config.scaleX = halfWidth;
                config.scaleX = (config.scaleX / view.getWidth()) * horizontalScale;

                config.scaleXEnd = halfWidth;
                config.scaleXEnd = (config.scaleXEnd / view.getWidth()) * horizontalScale;

                config.endX = marginDiff + translationOffset;
                config.endX = (config.endX / view.getHeight()) * verticalScale;

                // Unlike the other strategies, offsetY holds the ratio itself rather than a pixel
                // translation.
                config.offsetY = (float) offsetRatio;
                listener.onPositioned(config, true);
            }
        });
    }

    /**
     * Resets the translation to zero, then sets translationY to dy so the view's top meets the
     * anchor's top. It then remeasures, because getLocationInWindow includes the translation, and
     * takes dy2 as half the gap below the anchor.
     */
    public static void positionWithScale(final GLSurfaceView view, final View anchor, final double horizontalRatio, final double verticalRatio, final int horizontalScale, final int verticalScale, final OnPositionedListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    view.setTranslationY(0);
                    view.setTranslationX(0);

                    int[] anchorPosition = new int[2];
                    anchor.getLocationInWindow(anchorPosition);

                    int[] viewPosition = new int[2];
                    view.getLocationInWindow(viewPosition);

                    int dy = (anchorPosition[1] - viewPosition[1]);

                    view.setTranslationY(dy);

                    int[] anchorPosition2 = new int[2];
                    anchor.getLocationInWindow(anchorPosition2);

                    int[] viewPosition2 = new int[2];
                    view.getLocationInWindow(viewPosition2);
                    int dy2 = ((viewPosition2[1] + view.getHeight() - (anchorPosition2[1] + anchor.getHeight())) / 2);

                    int[] viewLayoutWindow2 = new int[2];
                    view.getLocationInWindow(viewLayoutWindow2);

                    TransitionConfig pivotConfig = new TransitionConfig();
                    // These bounds are measured after the view top was moved to the anchor top, so
                    // pivotY reflects that alignment.
                    pivotConfig.left = anchorPosition[0] - viewLayoutWindow2[0];
                    pivotConfig.pivotY = anchorPosition[1] - viewLayoutWindow2[1];
                    pivotConfig.right = anchorPosition[0] - viewLayoutWindow2[0] + anchor.getWidth();
                    pivotConfig.bottom = anchorPosition[1] - viewLayoutWindow2[1] + anchor.getHeight();

                    float translateX = (float) (horizontalRatio * (anchorPosition[0] - viewLayoutWindow2[0]));
                    // Backs off by dy2 and adds verticalRatio of it back. For example, dy 200, a
                    // 300 px gap below (dy2 150) and verticalRatio 0.4 give 200 - 150 + 60 = 110.
                    float translateY = (float) (dy - dy2 + (dy2 * verticalRatio));
                    view.setTranslationY(translateY);
                    view.setTranslationX(translateX);
                    pivotConfig.offsetY = translateY;
                    // Measured again after the final translation, so these fields describe the
                    // anchor's bounds relative to the view where it now sits.
                    int[] anchorLoc3 = new int[2];
                    anchor.getLocationInWindow(anchorLoc3);

                    int[] viewLoc2 = new int[2];
                    view.getLocationInWindow(viewLoc2);
                    pivotConfig.height = view.getHeight();
                    pivotConfig.endAlpha = view.getWidth();
                    pivotConfig.startScale = anchorLoc3[0] - viewLoc2[0];
                    pivotConfig.startAlpha = anchorLoc3[1] - viewLoc2[1];
                    pivotConfig.endRight = anchorLoc3[0] - viewLoc2[0] + anchor.getWidth();
                    pivotConfig.rotation = anchorLoc3[1] - viewLoc2[1] + anchor.getHeight();

                    int viewPivotY = anchorLoc3[1] - viewLoc2[1];
                    int viewPivotX = anchorLoc3[0] - viewLoc2[0];
                    int viewSafeX = (viewLoc2[0] + view.getWidth()) - (anchorLoc3[0] + anchor.getWidth());
                    int viewSafeY = (viewLoc2[1] + view.getHeight()) - (anchorLoc3[1] + anchor.getHeight());

                    // endY, scaleX, scaleXEnd and endX are the top, left, right and bottom gaps as
                    // fractions of the view's size, times the given scales.
                    pivotConfig.endY = (float) viewPivotY / view.getHeight();
                    pivotConfig.endY = pivotConfig.endY * verticalScale;

                    pivotConfig.scaleX = (float) viewPivotX / view.getWidth();
                    pivotConfig.scaleX = pivotConfig.scaleX * horizontalScale;
                    pivotConfig.scaleXEnd = (float) viewSafeX / view.getWidth();
                    pivotConfig.scaleXEnd = pivotConfig.scaleXEnd * horizontalScale;
                    pivotConfig.endX = (float) viewSafeY / view.getHeight();
                    pivotConfig.endX = pivotConfig.endX * verticalScale;
                    listener.onPositioned(pivotConfig, true);
                } catch (Exception e) {
                    // Any failure is sent to the crash reporter and the listener is not called.
                    SecurityLog.logException(e);
                }
            }
        });

    }

    /**
     * Moves the view by horizontalRatio of the anchor's left offset and verticalRatio of the gap
     * below the anchor. For example, a 300 px bottom gap with a 0.5 ratio gives translationY 150.
     * left through bottom are measured before the move and startScale through rotation after it.
     */
    public static void positionSimple(final GLSurfaceView view, final View anchor, final double horizontalRatio, final double verticalRatio, final OnPositionedListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    view.setTranslationY(0);
                    view.setTranslationX(0);

                    int[] anchorPosition = new int[2];
                    anchor.getLocationInWindow(anchorPosition);

                    int[] viewPosition = new int[2];
                    view.getLocationInWindow(viewPosition);

                    TransitionConfig pivotConfig = new TransitionConfig();
                    pivotConfig.left = anchorPosition[0] - viewPosition[0];
                    pivotConfig.pivotY = anchorPosition[1] - viewPosition[1];
                    pivotConfig.right = anchorPosition[0] - viewPosition[0] + anchor.getWidth();
                    pivotConfig.bottom = anchorPosition[1] - viewPosition[1] + anchor.getHeight();

                    int viewPivotX = anchorPosition[0] - viewPosition[0];
                    int viewSafeY = (viewPosition[1] + view.getHeight()) - (anchorPosition[1] + anchor.getHeight());

                    float translateX = (float) (horizontalRatio * viewPivotX);
                    float translateY = (float) (verticalRatio * viewSafeY);
                    view.setTranslationY(translateY);
                    view.setTranslationX(translateX);

                    int[] anchorLoc3 = new int[2];
                    anchor.getLocationInWindow(anchorLoc3);

                    int[] viewLoc2 = new int[2];
                    view.getLocationInWindow(viewLoc2);
                    pivotConfig.height = view.getHeight();
                    pivotConfig.endAlpha = view.getWidth();
                    pivotConfig.startScale = anchorLoc3[0] - viewLoc2[0];
                    pivotConfig.startAlpha = anchorLoc3[1] - viewLoc2[1];
                    pivotConfig.endRight = anchorLoc3[0] - viewLoc2[0] + anchor.getWidth();
                    pivotConfig.rotation = anchorLoc3[1] - viewLoc2[1] + anchor.getHeight();
                    listener.onPositioned(pivotConfig, false);
                } catch (Exception e) {
                    SecurityLog.logException(e);
                }
            }
        });

    }

    public static void postRelativeLayout(GLSurfaceView view, View anchor, double horizontalRatio, double verticalRatio, int horizontalScale, int verticalScale, OnPositionedListener listener) {
        // The constructor takes the scales as vertical then horizontal, so verticalScale becomes
        // scaleY and horizontalScale becomes scaleX.
        view.post(new RelativeLayoutRunnable(view, anchor, verticalRatio, verticalScale, horizontalScale, listener));
    }

    // Picks the positioning strategy for the given mode (1 to 4).
    public static void positionByMode(GLSurfaceView view, View anchor, double horizontalRatio, double verticalRatio, int horizontalScale, int verticalScale, int mode, OnPositionedListener listener) {
        // Modes other than 1 to 4 fall through every branch, and nothing is positioned or
        // reported.
        if (1 == mode) {
            positionSimple(view, anchor, horizontalRatio, verticalRatio, listener);
            return;
        }
        if (2 == mode) {
            // Mode 2 measures right away, without posting, so it compares the current layout. It
            // uses the scaled translation when the view's bottom lies above the anchor's bottom,
            // and the margin-based relative layout otherwise.
            int[] anchorPosition = new int[2];
            anchor.getLocationInWindow(anchorPosition);

            int[] viewPosition = new int[2];
            view.getLocationInWindow(viewPosition);
            if ((viewPosition[1] + view.getHeight()) < (anchorPosition[1] + anchor.getHeight())) {
                positionWithScale(view, anchor, horizontalRatio, verticalRatio, horizontalScale, verticalScale, listener);
                return;
            } else {
                postRelativeLayout(view, anchor, horizontalRatio, verticalRatio, horizontalScale, verticalScale, listener);
                return;
            }
        }

        if (3 == mode) {
            // verticalRatio is passed as offsetRatio, and the vertical and horizontal scales are
            // passed in the order of the parameter names.
            positionWithOffset(view, false, verticalRatio, verticalScale, horizontalScale, listener);
        } else if (4 == mode){
            // Same as mode 3 except it uses the larger 215 dp height.
            positionWithOffset(view, true, verticalRatio, verticalScale, horizontalScale, listener);
        }
    }


}
