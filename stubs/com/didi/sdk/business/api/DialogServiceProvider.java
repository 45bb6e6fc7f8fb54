// Stand-in for the business SDK's dialog service: shows a DialogInfo (with no click listener through the app's registered DialogFragmentFactory, else as an AlertDialog) and a loading dialog, and reports button clicks.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DialogServiceProvider {

    static DialogServiceProvider getInstance() {
        return Default.INSTANCE;
    }

    /** Reports a click: which button (its action), the dialog's request id and the button's scheme. */
    interface OnClickListener {
        void onClick(int clickId, int requestId, String params);
    }

    interface DialogCallback {
        void onDialogButtonClick(int buttonIndex, int buttonStyle, String scheme);
    }

    interface ButtonClickListener {
        void onButtonClick(int buttonType, int schemeType, String key);
    }

    interface ActionCallback<T> {
        void onConfirm(String dialogOrderId, T response, String key);

        void onCancel(String dialogOrderId, T response, String key);
    }

    abstract class ResultCallback<T> {
        public void onSuccess(String dialogOrderId, T response, String key) {
        }

        public void onFailure(String dialogOrderId, T response, String key) {
        }
    }

    /** Builds the app's own fragment for a DialogInfo. */
    interface DialogFragmentFactory {
        DialogFragment createDialogFragment(DialogInfo dialogInfo);
    }

    /** A loading dialog that can be shown and dismissed. */
    interface LoadingHandle {
        boolean isShowing();

        Dialog show();

        Dialog show2(long timeout);

        Dialog showMessage(String msg);

        void dismiss();

        /** The dialog that it shows. */
        Dialog getInstance();
    }

    /** Tells whoever asked for a dialog which button acted: its type, action and extra data. */
    interface ShootFragment {
        void onAction(int type, int actionType, Object extra);
    }

    class DialogInfo {
        public String title;
        public String content;
        public String message;
        public boolean cancelable = true;
        public int dialogType;
        public int style;
        public int iconRes;
        public String url;
        public int requestId;
        /** 1 shows the header (icon or image) above the title. */
        public int showHeader = 1;
        public String iconUrl;
        public int titleGravity;
        public int contentGravity;
        public int contentMaxLines;
        public String highlightColor;
        public List<DialogButtonInfo> button = new ArrayList<>();
        public TrackEvent pageShowEvent;
        /** How the dialog is laid out (1: a window over the page). */
        public int windowStyle;
        public Map<String, Object> extra = new HashMap<>();

        public DialogInfo() {
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content != null ? content : message;
        }

        public List<DialogButtonInfo> getButtons() {
            return button;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        /** An event reported when the dialog or a button shows or is clicked. */
        public static class TrackEvent {
            public String eventId;
            public Map<String, Object> params = new HashMap<>();

            public TrackEvent() {
            }

            public TrackEvent(String eventId, Map<String, Object> params) {
                this.eventId = eventId;
                if (params != null) {
                    this.params = params;
                }
            }
        }

        public static class DialogButtonInfo {
            public String text;
            public int type;
            public int action;
            public boolean highlight;
            public boolean enabled = true;
            public int clickType;
            public String url;
            public String scheme;
            public TrackEvent clickEvent;
            public ExtraParams extraParams;
            /** Seconds the button counts down before it acts by itself; 0 for none. */
            public int btnCountDown;
            /** The button closes the dialog only when its countdown ends. */
            public boolean onlyCloseForCountDownFinish;
            /** A click on the button closes the dialog. */
            public boolean autoDismiss = true;

            public DialogButtonInfo() {
            }

            public String getText() {
                return text;
            }

            public static class ExtraParams {
                /** -1: not set */
                public int offlineSkipDispatchIntercept = -1;
                public String eventType;
                public Map<String, Object> params = new HashMap<>();
            }

            public static class Builder {
                private final DialogButtonInfo info = new DialogButtonInfo();

                public Builder text(String text) {
                    info.text = text;
                    return this;
                }

                public Builder setText(String text) {
                    return text(text);
                }

                public Builder type(int type) {
                    info.type = type;
                    return this;
                }

                public Builder setType(int type) {
                    return type(type);
                }

                /** The button's style is its type. */
                public Builder setStyle(int style) {
                    return setType(style);
                }

                public Builder action(int action) {
                    info.action = action;
                    return this;
                }

                public Builder setAction(int action) {
                    return action(action);
                }

                public Builder highlight(boolean highlight) {
                    info.highlight = highlight;
                    return this;
                }

                public Builder setHighlight(boolean highlight) {
                    return highlight(highlight);
                }

                public Builder enabled(boolean enabled) {
                    info.enabled = enabled;
                    return this;
                }

                public Builder setEnabled(boolean enabled) {
                    return enabled(enabled);
                }

                public Builder setClickType(int clickType) {
                    info.clickType = clickType;
                    return this;
                }

                public Builder setAutoDismiss(boolean autoDismiss) {
                    info.autoDismiss = autoDismiss;
                    return this;
                }

                public DialogButtonInfo build() {
                    return info;
                }
            }
        }

        public static class Builder {
            private final DialogInfo info = new DialogInfo();

            public Builder title(String title) {
                info.title = title;
                return this;
            }

            public Builder setTitle(String title) {
                return title(title);
            }

            public Builder content(String content) {
                info.content = content;
                return this;
            }

            public Builder setContent(String content) {
                return content(content);
            }

            public Builder setMessage(String message) {
                info.message = message;
                return this;
            }

            /** A reminder about the destination, shown as the dialog's message. */
            public Builder setDestRemind(String destRemind) {
                return setMessage(destRemind);
            }

            public Builder cancelable(boolean cancelable) {
                info.cancelable = cancelable;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                return cancelable(cancelable);
            }

            public Builder setDialogType(int type) {
                info.dialogType = type;
                return this;
            }

            public Builder setStyle(int style) {
                info.style = style;
                return this;
            }

            public Builder setIconRes(int iconRes) {
                info.iconRes = iconRes;
                return this;
            }

            public Builder pageShowEvent(TrackEvent event) {
                info.pageShowEvent = event;
                return this;
            }

            public Builder addButton(DialogButtonInfo button) {
                if (button != null) {
                    info.button.add(button);
                }
                return this;
            }

            /** The confirming button goes first. */
            public Builder positiveButton(DialogButtonInfo button) {
                if (button != null) {
                    info.button.add(0, button);
                }
                return this;
            }

            public DialogInfo build() {
                return info;
            }
        }
    }

    void showDialog(Context context, DialogInfo dialogInfo, OnClickListener listener);

    default void showDialog(Context context, DialogInfo dialogInfo) {
        showDialog(context, dialogInfo, null);
    }

    void showLoading();

    void hideLoading();

    /** Shows dialogs with no listener as the registered DialogFragmentFactory builds them, others as plain AlertDialogs. */
    final class Default implements DialogServiceProvider {
        static final Default INSTANCE = new Default();

        private Default() {
        }

        @Override
        public void showDialog(Context context, DialogInfo info, OnClickListener listener) {
            if (info == null) {
                return;
            }
            Activity activity = context instanceof Activity ? (Activity) context : BusinessApi.top();
            if (activity == null || activity.isFinishing()) {
                AppLogger.getInstance().warn("DialogService", "no activity to show dialog " + info.getTitle());
                return;
            }
            // The factory's fragment can't report clicks, so a dialog with a listener stays an AlertDialog.
            DialogFragmentFactory factory = listener == null ? BusinessApi.load(DialogFragmentFactory.class) : null;
            if (factory != null && activity instanceof FragmentActivity) {
                DialogFragment fragment = factory.createDialogFragment(info);
                if (fragment != null) {
                    fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog_service");
                    return;
                }
            }
            AlertDialog.Builder b = new AlertDialog.Builder(activity)
                    .setTitle(info.getTitle())
                    .setMessage(info.getContent())
                    .setCancelable(info.isCancelable());
            List<DialogInfo.DialogButtonInfo> buttons = info.getButtons();
            for (int i = 0; i < buttons.size() && i < 3; i++) {
                final DialogInfo.DialogButtonInfo button = buttons.get(i);
                android.content.DialogInterface.OnClickListener click = (d, which) -> {
                    if (listener != null) {
                        listener.onClick(button.action, info.requestId, button.scheme != null ? button.scheme : button.url);
                    }
                };
                if (i == 0) {
                    b.setPositiveButton(button.text, click);
                } else if (i == 1) {
                    b.setNegativeButton(button.text, click);
                } else {
                    b.setNeutralButton(button.text, click);
                }
            }
            b.show();
        }

        @Override
        public void showLoading() {
            LoadingManager.getInstance().showLoading();
        }

        @Override
        public void hideLoading() {
            LoadingManager.getInstance().hideLoading();
        }
    }
}
