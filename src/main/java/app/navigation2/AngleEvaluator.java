/*
 * Animator evaluator that interpolates rotation angles in degrees the short way round. INSTANCE is
 * a shared copy.
 */
package app.navigation2;

import android.animation.TypeEvaluator;

public class AngleEvaluator implements TypeEvaluator<Number> {
    public static final AngleEvaluator INSTANCE = new AngleEvaluator();

    public AngleEvaluator() {
    }

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float start, end,result;
        start = startValue.floatValue();
        end = endValue.floatValue();

        result = end - start;

        // 取较短的旋转方向
        if(result >180)
        {
            result -=360;
        }else if (result<-180){
            result +=360 ;
        }

        // For example, 350 to 10 at fraction 0.5 gives a difference of -340, which becomes 20, so
        // the result is 360 % 360 = 0. Java's % keeps the sign, so results lie in (-360, 360).
        return (start + result * fraction)%360 ;
    }
}
