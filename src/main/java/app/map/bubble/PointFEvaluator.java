/*
 * Linearly interpolates two PointF values for ValueAnimator and returns a new point each call;
 * fraction 0.5 from (0,0) to (2,4) gives (1,2).
 */
package app.map.bubble;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF point1 = (PointF) startValue;
        PointF point2 = (PointF) endValue;
        //根据分数值来计算两个点之间的某个点的坐标值
        float x = point1.x + (point2.x - point1.x) * fraction;
        float y = point1.y + (point2.y - point1.y) * fraction;
        return new PointF(x, y);
    }
}
