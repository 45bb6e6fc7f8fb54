/*
 * Shows a log console over an Activity's content: a translucent text area that cannot be typed
 * into, which shows appended text, above a row of move, clear and close buttons. show and
 * attachView build a fresh view tree through initView, add it with addContentView and remember its
 * parent, so that hide or detachView can remove it later. isShow keeps show and hide from acting
 * twice. Dragging the move button shifts the panel up or down, within limits taken from the screen
 * height. Text passed to append before the first initView is dropped.
 */
package sb;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LogPanel {

    public Activity activity;

    /**
     * Panel height in pixels, a third of the usable height plus 100; for example, a 1970-pixel
     * screen gives logView2 1920 and logHeight 740.
     */
    public int logHeight;
    /**
     * Height given to the button row, and also the gap at the bottom that the panel cannot be
     * dragged into; initView sets it to 100.
     */
    public int panelHeight;
    /**
     * Screen height minus 50 pixels; the drag handler keeps the panel's bottom at or above
     * logView2 - panelHeight.
     */
    public int logView2;
    /**
     * This field and the three below hold the last dragged position, which each move writes into
     * panelParams.
     */
    public int marginTop;
    public int panelBottom;
    public int marginLeft;
    public int marginRight;
    /**
     * Raw screen Y of the previous touch event, so each move applies only the change since the
     * last event.
     */
    public int lastRawY;

    public FrameLayout panelLayout;
    public EditText logEditText;
    public FrameLayout.LayoutParams logViewParams;
    public FrameLayout.LayoutParams panelParams;
    public LinearLayout contentLayout;
    public LinearLayout.LayoutParams contentParams;
    public LinearLayout buttonLayout;
    public FrameLayout.LayoutParams scrollParams;
    public TextView moveTextView;
    public TextView clearTextView;
    public TextView closeTextView;

    /**
     * Read only when initView builds the text area, so a new value takes effect at the next show
     * or attachView.
     */
    public int maxLogLines = 10;

    public boolean isShow = false;

    /**
     * The container that addContentView placed the panel in; it is cleared after removal so that a
     * repeat removal is skipped.
     */
    public ViewGroup parentView;
    public int screenWidth;

    public LogPanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike show(), this does not check isShow before attaching; it sets isShow so that a later
     * hide() removes this panel.
     */
    public void attachView() {
        initView(activity);
        activity.addContentView(panelLayout, panelParams);
        parentView = (ViewGroup) panelLayout.getParent();
        isShow = true;
    }

    /**
     * Runs without checking isShow; because of the null checks, a repeat call only resets isShow.
     */
    public void detachView() {
        if (parentView != null && panelLayout != null) {
            parentView.removeView(panelLayout);
            parentView = null;
        }
        isShow = false;
    }

    public void println(String message) {
        // Adds a newline so that each println lands on its own line, which append does not do.
        message = message + "\n";
        append(message);
    }

    public void append(String message) {
        // Before initView has built the text area, the message is dropped, not queued.
        if (logEditText != null) {
            logEditText.append(message);
        }
    }

    public void show() {
        if (isShow) {
            return;
        }
        // Each show rebuilds every view, so text logged before a hide does not carry over into the
        // new text area.
        initView(activity);
        activity.addContentView(panelLayout, panelParams);
        parentView = (ViewGroup) panelLayout.getParent();
        isShow = true;
    }

    public void hide() {
        if (!isShow) {
            return;
        }
        if (parentView != null && panelLayout != null) {
            parentView.removeView(panelLayout);
            parentView = null;
        }
        isShow = false;
    }

    public final void initView(Activity activity) {
        panelHeight = 100;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        int height = dm.heightPixels;
        logView2 = height - 50;
        logHeight = logView2 / 3 + 100;

        panelLayout = new FrameLayout(activity);
        panelParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Explicit pixel sizes replace the MATCH_PARENT and WRAP_CONTENT values passed to the
        // constructor.
        panelParams.height = logHeight;
        panelParams.width = screenWidth;
        panelLayout.setLayoutParams(panelParams);

        contentLayout = new LinearLayout(activity);
        contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        logEditText = new EditText(activity);

        logViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        logEditText.setLayoutParams(logViewParams);
        logEditText.setTextSize(12f);
        // With no cursor and no focus in either mode, the text area cannot be typed into and works
        // only as a display.
        logEditText.setCursorVisible(false);
        logEditText.setFocusable(false);
        logEditText.setFocusableInTouchMode(false);
        logEditText.setGravity(Gravity.TOP);
        // An alpha of 120 out of 255 leaves the activity partly visible behind the log.
        logEditText.setBackgroundColor(Color.argb(120, 0, 0, 0));
        logEditText.setTextColor(Color.WHITE);
        logEditText.setMaxLines(maxLogLines);

        buttonLayout = new LinearLayout(activity);
        scrollParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.height = panelHeight;

        moveTextView = new TextView(activity);
        LinearLayout.LayoutParams moveParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        moveParams.leftMargin = 12;
        moveParams.bottomMargin = 12;
        moveParams.topMargin = 2;
        moveTextView.setText("移动");
        moveTextView.setTextColor(Color.WHITE);
        moveTextView.setTextSize(12f);
        moveTextView.setPadding(10, 10, 10, 10);
        moveTextView.setLayoutParams(moveParams);
        moveTextView.setBackgroundColor(Color.argb(200, 120, 120, 120));
        // Only the move button gets the drag listener, so the panel moves only while that button
        // is dragged.
        moveTextView.setOnTouchListener(new DragTouchListener());
        buttonLayout.addView(moveTextView);

        clearTextView = new TextView(activity);
        LinearLayout.LayoutParams clearParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        clearParams.leftMargin = 12;
        clearParams.bottomMargin = 12;
        clearParams.topMargin = 2;
        clearTextView.setText("清空");
        clearTextView.setTextColor(Color.WHITE);
        clearTextView.setTextSize(12f);
        clearTextView.setPadding(10, 10, 10, 10);
        clearTextView.setBackgroundColor(Color.argb(200, 120, 120, 120));
        clearTextView.setLayoutParams(clearParams);
        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logEditText != null) {
                    // Clearing removes all the text but leaves the panel on screen.
                    logEditText.setText("");
                }
            }
        });
        buttonLayout.addView(clearTextView);

        closeTextView = new TextView(activity);
        LinearLayout.LayoutParams closeParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.leftMargin = 12;
        closeParams.bottomMargin = 12;
        closeParams.topMargin = 2;
        closeTextView.setText("关闭");
        closeTextView.setTextColor(Color.WHITE);
        closeTextView.setTextSize(12f);
        closeTextView.setPadding(10, 10, 10, 10);
        closeTextView.setBackgroundColor(Color.argb(200, 120, 120, 120));
        closeTextView.setLayoutParams(closeParams);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through hide, so isShow is reset and a later show builds a new
                // panel.
                hide();
            }
        });
        buttonLayout.addView(closeTextView);

        // The text area is added first, so it sits above the button row in the vertical layout.
        contentLayout.addView(logEditText);
        contentLayout.addView(buttonLayout);
        panelLayout.addView(contentLayout, contentParams);
    }

    /**
     * Moves the panel by the vertical distance the finger travels between touch events, keeping
     * its left edge at 0 and its right edge unchanged.
     */
    public class DragTouchListener implements View.OnTouchListener {

        public DragTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Stores the press position so the first move measures its offset from it.
                    lastRawY = (int) event.getRawY();
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    int rawY = (int) event.getRawY();
                    // For example, lastRawY 500 and rawY 530 give dy 30, which moves both the top
                    // and the bottom down by 30 pixels.
                    int dy = rawY - lastRawY;
                    int b = panelLayout.getBottom() + dy;
                    int r = panelLayout.getRight();
                    int t = panelLayout.getTop() + dy;

                    // keep the panel inside the visible area
                    if (t < 0) {
                        // Top limit: the panel is pinned at 0 and keeps its current height.
                        t = 0;
                        b = panelLayout.getHeight();
                    }
                    // Bottom limit: with logView2 1920 and panelHeight 100 the bottom stops at
                    // 1820, and the top becomes 1080 for a 740-pixel panel.
                    if (b > logView2 - panelHeight) {
                        b = logView2 - panelHeight;
                        t = b - panelLayout.getHeight();
                    }
                    marginLeft = 0;
                    marginTop = t;
                    marginRight = r;
                    panelBottom = b;
                    // layout moves the view on screen right away, without waiting for a layout
                    // pass.
                    panelLayout.layout(0, t, r, b);

                    // Updated after every move so that the same change is not applied twice.
                    lastRawY = (int) event.getRawY();
                    panelParams.setMargins(marginLeft, marginTop, marginRight, panelBottom);
                    panelLayout.setLayoutParams(panelParams);
                    panelLayout.postInvalidate();
                }

                break;
                default:
                    break;
            }
            // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
            // coming to this listener.
            return true;
        }
    }
}
