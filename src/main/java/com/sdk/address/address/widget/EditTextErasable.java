/*
 * Keeps the end compound drawable in step with the text: a watcher shows the clear icon whenever
 * the box holds a character, and a touch released over the icon area clears the box. The start,
 * top and bottom drawables are always carried over unchanged.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.sdk.address.R;

/**
 * A text box with a clear button at its end while it holds text; a tap on the button empties it
 * and tells the {@link ClearListener}.
 */
public class EditTextErasable extends AppCompatEditText {

    public interface ClearListener {
        void onClear();
    }

    private Drawable clearDrawable;
    private ClearListener clearListener;

    public EditTextErasable(Context context) {
        super(context);
        init();
    }

    public EditTextErasable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextErasable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.poi_one_address_edit_clear);
        if (clearDrawable != null) {
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set
            // once here to the intrinsic size; the touch test also reads their width.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Runs once at construction, so text already set from the layout attributes shows or hides
        // the icon.
        updateClearButton();
    }

    public void setClearListener(ClearListener listener) {
        this.clearListener = listener;
    }

    private void updateClearButton() {
        boolean show = getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawablesRelative();
        // Index 2 of the relative array is the end drawable; 0, 1 and 3 are start, top and bottom.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    /** Shows or hides the clear button whatever the text. */
    public void setClearIconVisible(boolean visible) {
        // The next text change overrides this, because the watcher recomputes the icon.
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    /** Empties the box and tells the listener, as a tap on the clear button does. */
    public void clear() {
        setText("");
        if (clearListener != null) {
            clearListener.onClear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // Only a release counts. In left-to-right layout, the hit area is an icon-wide strip just
        // inside the right padding: with a width of 600, right padding of 20 and a 48-pixel icon,
        // any x from 532 up clears the box. In right-to-left layout it is measured from the left
        // padding instead.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && (rtl ? event.getX() <= getPaddingLeft() + end.getBounds().width()
                        : event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width())) {
            clear();
            // Returning true consumes the release, so the base class never sees it as a click or a
            // caret move.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
