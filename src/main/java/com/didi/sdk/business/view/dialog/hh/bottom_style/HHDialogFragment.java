/*
 * Builds a bottom dialog in code from a DialogInfo and fills it in onViewCreated. The order is:
 * cancelable flag, header image, title, content, then one equal-width button per entry. The init
 * methods use the view fields created in onCreateView, so they only work while the view exists. A
 * main-thread handler runs button countdowns through countDownLeft and is cleared when the view is
 * destroyed.
 */
package com.didi.sdk.business.view.dialog.hh.bottom_style;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

import java.util.List;

/**
 * A bottom dialog built from a DialogInfo: an optional header image, the title, the content and
 * a row of buttons. A button with a countdown acts by itself when it reaches zero. Subclasses
 * change one part by overriding its init method.
 */
public class HHDialogFragment extends DialogFragment {
    /**
     * Never null: a missing DialogInfo is replaced by a default one.
     */
    protected final DialogServiceProvider.DialogInfo dialogInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetImageView imageView;
    private KfTextView titleView;
    private KfTextView contentView;
    private LinearLayout buttonContainer;
    /**
     * Seconds left on the running button countdown; there is one field for the whole dialog.
     */
    private int countDownLeft;

    /**
     * The no-argument form lets the system recreate the fragment; onCreate then closes it.
     */
    public HHDialogFragment() {
        this(null);
    }

    public HHDialogFragment(DialogServiceProvider.DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo != null ? dialogInfo : new DialogServiceProvider.DialogInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the DialogInfo is not kept across recreation, so a recreated dialog closes itself
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        imageView = new NetImageView(inflater.getContext());
        titleView = new KfTextView(inflater.getContext());
        contentView = new KfTextView(inflater.getContext());
        buttonContainer = new LinearLayout(inflater.getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttonContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(dialogInfo.cancelable);
        // Only showHeader 1 asks for an image. With no placeholder (0), an empty URL also leaves
        // the header hidden.
        ImageView icon = dialogInfo.showHeader == 1 ? initIconView(dialogInfo.iconUrl, 0) : null;
        if (icon == null) {
            imageView.setVisibility(View.GONE);
        }
        // initTitleView runs before initContent, so content setup can see whether the title is
        // shown.
        boolean titleShown = initTitleView(dialogInfo.getTitle(), dialogInfo.highlightColor, dialogInfo.titleGravity);
        initContent(dialogInfo.getContent(), dialogInfo.highlightColor, dialogInfo.contentGravity,
                dialogInfo.contentMaxLines, titleShown);
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = dialogInfo.getButtons();
        // Each button joins the row before initButton runs. With three entries, each button takes
        // a third of the width.
        for (int i = 0; i < buttons.size(); i++) {
            TextView button = new KfTextView(view.getContext());
            button.setGravity(Gravity.CENTER);
            buttonContainer.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            initButton(button, buttons.get(i));
        }
    }

    @Override
    public void onDestroyView() {
        // Removes every pending countdown tick, so no tick can dismiss or update a dialog whose
        // views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * getImageView and getNetImageView return the same view, as do the two title getters and the
     * two content getters. Overriding one getter of a pair does not change the other.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public NetImageView getNetImageView() {
        return imageView;
    }

    public KfTextView getTitleTextView() {
        return titleView;
    }

    public KfTextView getTitleView() {
        return titleView;
    }

    public KfTextView getContentTextView() {
        return contentView;
    }

    /** The dialog's main text: its content. */
    public KfTextView getTextView() {
        return contentView;
    }

    /** Shows the header image from the URL, or the placeholder resource; null when there is neither. */
    public ImageView initIconView(String iconImgUrl, int holderIconRes) {
        // From onViewCreated the placeholder is always 0, so there an empty URL returns null.
        if (TextUtils.isEmpty(iconImgUrl) && holderIconRes == 0) {
            return null;
        }
        // through the getters, so a dialog that resizes its image or text gets its own look
        ImageView shown = getImageView();
        shown.setVisibility(View.VISIBLE);
        // A URL wins over the placeholder. Both load into the field's view, not into what the
        // getter returned.
        if (!TextUtils.isEmpty(iconImgUrl)) {
            imageView.loadImage(iconImgUrl);
        } else {
            imageView.loadResource(holderIconRes);
        }
        return shown;
    }

    public boolean initTitleView(String title, String highlightColor, int titleGravity) {
        // Subclasses may override either this method or initTitle; the base version only forwards.
        return initTitle(title, highlightColor, titleGravity);
    }

    /** Sets the title; returns whether it is shown. */
    public boolean initTitle(String title, String highlightColor, int titleGravity) {
        // The view is hidden for a null or empty title but still gets its text.
        boolean shown = !TextUtils.isEmpty(title);
        titleView.setVisibility(shown ? View.VISIBLE : View.GONE);
        titleView.setText(highlight(title, highlightColor));
        // Gravity 0 keeps the view's current gravity.
        if (titleGravity != 0) {
            titleView.setGravity(titleGravity);
        }
        return shown;
    }

    /** Sets the content; returns whether it is shown. */
    public boolean initContent(String content, String highlightColor, int contentGravity, int contentMaxLineCount,
                               boolean titleViewShown) {
        // Reached through the getter, so a subclass can point this at another view.
        KfTextView contentView = getTextView();
        boolean shown = !TextUtils.isEmpty(content);
        contentView.setVisibility(shown ? View.VISIBLE : View.GONE);
        contentView.setText(highlight(content, highlightColor));
        if (contentGravity != 0) {
            contentView.setGravity(contentGravity);
        }
        // Zero or a negative count leaves the current line limit.
        if (contentMaxLineCount > 0) {
            contentView.setMaxLines(contentMaxLineCount);
        }
        return shown;
    }

    /** Text between {} is shown in the highlight colour, without the braces. */
    private static CharSequence highlight(String text, String color) {
        // Returns the text unchanged when there is no colour or no opening brace; a lone closing
        // brace then stays visible.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(color) || text.indexOf('{') < 0) {
            return text;
        }
        int c;
        try {
            c = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // An unparsable colour still strips every brace but adds no colour.
            return text.replace("{", "").replace("}", "");
        }
        StringBuilder plain = new StringBuilder();
        java.util.List<int[]> ranges = new java.util.ArrayList<>();
        int start = -1;
        // Example: "Pay {10} now" gives the plain text "Pay 10 now" and one span from 4 to 6. A
        // second '{' restarts the open range. An unclosed '{' is dropped with no span, and a '}'
        // with nothing open is kept as text.
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '{') {
                start = plain.length();
            } else if (ch == '}' && start >= 0) {
                ranges.add(new int[]{start, plain.length()});
                start = -1;
            } else {
                plain.append(ch);
            }
        }
        SpannableString s = new SpannableString(plain);
        for (int[] r : ranges) {
            s.setSpan(new ForegroundColorSpan(c), r[0], r[1], SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public void initButton(TextView button, DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo) {
        button.setText(buttonInfo.text);
        button.setEnabled(buttonInfo.enabled);
        button.setOnClickListener(v -> {
            // With onlyCloseForCountDownFinish set, a click does nothing, and only the end of the
            // countdown closes the dialog.
            if (!buttonInfo.onlyCloseForCountDownFinish) {
                dismissAllowingStateLoss();
            }
        });
        if (buttonInfo.btnCountDown > 0) {
            countDownLeft = buttonInfo.btnCountDown;
            // Example: btnCountDown 3 shows 3 at once, then 2, 1 and 0 one second apart. The
            // dialog closes on the 0 tick, about three seconds after the start.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateCountDown(countDownLeft);
                    if (countDownLeft <= 0) {
                        dismissAllowingStateLoss();
                        return;
                    }
                    countDownLeft--;
                    // Re-posts the same runnable, so the removal in onDestroyView stops the chain.
                    handler.postDelayed(this, 1000L);
                }
            });
        }
    }

    /** Called every second of a button countdown with the seconds left. */
    public void updateCountDown(int timeLeftInSecond) {
    }
}
