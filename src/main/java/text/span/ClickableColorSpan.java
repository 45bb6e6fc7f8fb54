/*
 * Clickable span that draws its text in a fixed colour with no underline and holds an optional
 * value of type T, null with the one-argument constructor; its own click handler does nothing.
 */
package text.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ClickableColorSpan<T> extends ClickableSpan {

    public int color;
    public T data;

    public ClickableColorSpan(int color) {
        this.color = color;
    }

    public ClickableColorSpan(T data, int color) {
        this.color = color;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public void onClick(@NonNull View widget) {
        //点击无事件，屏蔽父类的onClick方法
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(color);
    }
}
