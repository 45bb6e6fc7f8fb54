/*
 * Places a guide bubble next to an anchor view inside a container, and removes it again. attach
 * must run first: it stores the anchor and the bubble, works out a status-bar offset, and builds
 * the TipsPositionCalculator that show uses. show measures the bubble, clamps the calculated
 * position, adds the bubble to the container with margins and starts it. dismiss marks the bubble
 * dismissed and clears the container.
 */
package tips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.didi.sdk.util.ScreenUtil;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;

/**
 * 引导气泡
 *
 */
public class TipsPresenter implements TipsController {

    // anchorView,用于引导的view的
    public View anchorView;

    public TipsView tipsView;

    /**
     * container 代表气泡View的展示view
     */
    public TipsContainer container;

    public boolean initialized = false;

    public boolean pending = false;
    public boolean dismissed;


    public Context context;

    /**
     * This offset is added to every vertical position in addToContainer.
     */
    public int statusBarOffset = 0;

    public TipsPositionCalculator positionCalculator;


    /***构造函数*****************************************************************/
    public TipsPresenter(Context context, TipsContainer container) {
        this.context = context;
        this.container = container;
    }


    /***初始化*******************************************************************/

    /**
     * 将View和Anchor绑定
     *
     * @param anchorView
     * @param tips
     */
    @Override
    @SuppressLint("WrongConstant")
    public void attach(View anchorView, TipsView tips) {
        this.anchorView = anchorView;
        this.tipsView = tips;
        // The top edge of the visible display frame goes to the calculator; context is cast to
        // Activity, so any other context throws here.
        Rect screenRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
        int screenTop = screenRect.top;
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The status bar height is used only when every bit of FLAG_FULLSCREEN is present in the
        // decor view's system UI visibility.
        if ((flag & ((Activity) context).getWindow().getDecorView().getSystemUiVisibility()) == flag){
            statusBarOffset = ScreenUtil.getStatusBarHeight(context);
        }
        positionCalculator = new TipsPositionCalculator(anchorView, screenTop);
    }


    /***逻辑控制*****************************************************************/

    @Override
    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * 显示气泡
     *
     * @param x
     * @param y
     * @param anchorWidth
     * @param anchorHeight
     */
    @Override
    public void show(int x, int y,int deviationX, int anchorWidth, int anchorHeight, boolean showAboveView) {
        dismissed = false;

        // Measuring with UNSPECIFIED gives the bubble's natural size, which the calculator needs.
        tipsView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int bubbleWidth = tipsView.getMeasuredWidth();
        int bubbleHeight = tipsView.getMeasuredHeight();


        Point p = positionCalculator.calculatePosition(anchorWidth, anchorHeight, bubbleWidth,
                bubbleHeight, 0, x, y);
        // Only negative values are clamped, so (-12, 30) becomes (0, 30); positions past the right
        // or bottom edge are left as they are.
        if (p.x < 0) {
            p.x = 0;
        }
        if (p.y < 0) {
            p.y = 0;
        }
        addToContainer(p.x,p.y,bubbleWidth,bubbleHeight);

        if (showAboveView) {
            tipsView.useDefaultArrowPosition();
        } else {
            // The arrow aims at the raw x and y, not at the clamped position.
            tipsView.setArrowTarget(x, y);
        }
        tipsView.setContainer(container);
        tipsView.startShow();
    }

    /**
     * 将气泡加入到容器内
     *
     * @param x
     * @param y
     */
    private void addToContainer(int x, int y,int bubbleWidth,int bubbleHeight) {
        TipsView bubbleView = tipsView;

        int adjustedY = y + statusBarOffset;

        FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The bubble's own margins are added to the position. For example, y 40, offset 24 and top
        // margin 8 give a top margin of 72.
        tlp.setMargins(x + bubbleView.getLeftMargin(),
                adjustedY + bubbleView.getTopMargin(),
                bubbleView.getRightMargin(), bubbleView.getBottomMargin());

        container.addView(bubbleView, tlp);
    }

    /**
     * 消除气泡内容
     */
    @Override
    public void dismiss() {
        // The flag is set even when container is null; show resets it to false.
        dismissed = true;
        if (container != null) {
            container.clearTips();
        }
    }
}
