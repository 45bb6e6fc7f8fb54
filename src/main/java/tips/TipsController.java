package tips;

import android.view.View;

import com.didi.sdk.view.tips.TipsView;

/**
 * 提供引导气泡的控制
 */
public interface TipsController {
    /**
     * @return 气泡是否已被消除
     */
    boolean isDismissed();

    /**
     * 将View和Anchor绑定
     *
     * @param anchorView
     * @param tips
     */
    void attach(View anchorView, TipsView tips);

    /**
     * 显示气泡
     *
     * @param x              Anchor的x坐标
     * @param y              Anchor的y坐标
     * @param deviationX     未参与计算
     * @param anchorWidth    Anchor的宽度
     * @param anchorHeight   Anchor的高度
     * @param showAboveView  为 false 时将 x、y 传给气泡
     */
    void show(int x, int y,int deviationX, int anchorWidth, int anchorHeight, boolean showAboveView);

    /**
     * 消除气泡内容
     */
    void dismiss();
}
