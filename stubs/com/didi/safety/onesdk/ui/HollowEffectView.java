// Stand-in for the identity-check SDK's cover view: dims everything except a hole over the target view (oval or rectangle).
package com.didi.safety.onesdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HollowEffectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hole = new RectF();
    private View target;
    private boolean oval;

    public HollowEffectView(Context context) {
        this(context, null);
    }

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    /** Leaves a hole over the target; oval when asked, else its rectangle. */
    public void setTargetView(View target, boolean oval) {
        this.target = target;
        this.oval = oval;
        invalidate();
    }

    public void setHollowTarget(View target, boolean oval) {
        setTargetView(target, oval);
    }

    public void setCoverViewAndRatio(View target, boolean oval) {
        setTargetView(target, oval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            int[] me = new int[2];
            int[] it = new int[2];
            getLocationInWindow(me);
            target.getLocationInWindow(it);
            float left = it[0] - me[0];
            float top = it[1] - me[1];
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());
            if (oval) {
                path.addOval(hole, Path.Direction.CW);
            } else {
                path.addRect(hole, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);
    }
}
