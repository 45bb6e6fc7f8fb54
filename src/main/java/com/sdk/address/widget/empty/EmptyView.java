/*
 * Shows the empty state of a place list: it inflates a message text and an "add new" button into
 * itself. The button's click runs one stored action, which either listener interface can supply.
 * The last setter called decides which listener receives the click.
 */
package com.sdk.address.widget.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/**
 * What the place list shows when there is nothing to list: the message and an "add this place"
 * button.
 */
public class EmptyView extends LinearLayout {

    /** Listener of the place picker. */
    public interface EmptyViewListener {
        void onItemClick(Object value);

        void onAddNewClick();
    }

    /** Listener of the report page. */
    public interface OnEmptyListener<T> {
        void onAddNewClick();

        void onEmptyItemClick(T item);
    }

    private final TextView messageView;
    private final TextView addNewView;
    private Runnable addNewAction;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToParent true makes the layout's views children of this view, so
        // findViewById on the next lines finds them.
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_poi_select_empty_view, this, true);
        messageView = findViewById(R.id.poi_select_empty_message);
        addNewView = findViewById(R.id.poi_select_empty_add_new);
        // The action is read at click time, so a listener set after construction, or cleared
        // later, takes effect at once.
        addNewView.setOnClickListener(v -> {
            if (addNewAction != null) {
                addNewAction.run();
            }
        });
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setAddNewVisible(boolean visible) {
        // GONE also frees the button's space in the vertical layout, not just its pixels.
        addNewView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmptyViewListener(final EmptyViewListener listener) {
        // Both setters write the same field, so the latest call wins, and null from either one
        // clears the action.
        addNewAction = listener == null ? null : listener::onAddNewClick;
    }

    public void setOnEmptyListener(final OnEmptyListener<?> listener) {
        addNewAction = listener == null ? null : listener::onAddNewClick;
    }
}
