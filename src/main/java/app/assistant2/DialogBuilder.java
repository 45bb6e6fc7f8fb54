/*
 * Fluent builder that collects an optional content view and dismiss listener, then creates an
 * AssistantDialog for a given Context in build. Setters return the builder for chaining, and each
 * build call makes a new dialog from the same stored view and listener.
 */
package app.assistant2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.didi.map.sdk.assistant.AssistantDialog;

public class DialogBuilder {
    public DialogInterface.OnDismissListener onDismissListener;
    public View view;

    public static DialogBuilder create() {
        return new DialogBuilder();
    }

    public DialogBuilder view(View view) {
        this.view = view;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public AssistantDialog build(Context context) {
        final AssistantDialog dialog = new AssistantDialog(context);
        // Fields left unset are skipped, so the dialog keeps its own defaults for content and
        // dismiss handling.
        if (this.view != null) {
            dialog.setContentView(this.view);
        }
        if (this.onDismissListener != null) {
            dialog.setOnDismissListener(this.onDismissListener);
        }
        return dialog;
    }
}
