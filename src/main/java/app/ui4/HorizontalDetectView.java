/*
 * Implements the detection screen for a horizontal layout. attach looks up every child view
 * through the inherited findView, wires click and touch listeners, and stores the views in public
 * fields that all later setters use, so attach must run first. onClick routes each click to a
 * PageController callback chosen only by view id. applyViewColor stores theme colors that the
 * torch and voice buttons later read. resetToUpload and updateUploadLayout reshape the
 * upload/check panel by rebuilding its texts and constraints.
 */
package app.ui4;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;

import common.DimenUtils;

import app.codec.TextFormatter;
import app.codec.DrawableUtils;
import imageloader.ImageLoader;

public class HorizontalDetectView extends BaseDetectView implements View.OnClickListener {
    /**
     * animatorSet is non-null from the first startScanAnimation until stopAnimation clears it; a
     * set that finishes on its own stays assigned.
     */
    public ImageView animatorView;
    public AnimatorSet animatorSet;
    public GLSurfaceView surfaceView;
    public View detectRect;
    public ImageView frameImage;
    public ImageView requireOutline;
    public ImageView detectOutline;
    public FrameLayout rightTopContainer;
    public TextView uploadButton;
    public TextView recaptureButton;
    public View confirmRecaptureView;
    /**
     * Custom recapture label saved by setRecaptureText; while it is null, resetToUpload falls back
     * to the default string resource.
     */
    public String recaptureText;
    public ImageView bigImage;
    public ImageView exampleImageCheck;
    public ImageView requireExampleImage;
    public ImageView titleCamera;
    public View guideView;
    public TextView titleText;
    public TextView requireTitle;
    public TextView certificateTypeCheck;
    public TextView certificateInfo;
    public TextView certificateTypeRequire;
    public TextView requireDetail;
    public TextView feedbackView;
    public ImageView voiceControl;
    public Placeholder volumePlaceholder;
    public ImageView torchControl;
    public ImageView focusIcon;
    public TextView tipView;
    /**
     * Last text applied to tipView, which setTipText compares against to skip redundant setText
     * calls.
     */
    public String tipText;
    public ImageView cameraControl;
    public View checkView;
    public View checkBigImageView;
    public View requireLayout;
    public View extraView;
    public View requireClose;
    /**
     * Set by applyViewColor; setTorchOn(true) and updateVoiceControlState(true) read its
     * themeColor, so applyViewColor must run before either is switched on.
     */
    public GuideResponseResult.ViewColor themeColors;

    /**
     * Translation most recently applied to focusIcon by the touch listener on the detect
     * rectangle.
     */
    public float touchOffsetX;
    public float touchOffsetY;

    @Override
    public int getLayout() {
        return R.layout.safety_jalnovel_horizontal_detect_layout;
    }

    @Override
    public int getLayoutContainerId() {
        return R.id.detect_layout_container;
    }

    @Override
    public void attach(FragmentActivity activity, PageController controller) {
        // findView, activity and controller are inherited, so the base attach runs before any
        // lookup here.
        super.attach(activity, controller);
        surfaceView = findView(R.id.detect_surface);

        checkView = findView(R.id.detect_check_view);
        certificateTypeCheck = checkView.findViewById(R.id.certificate_type_check);
        certificateInfo = checkView.findViewById(R.id.certificate_info);
        feedbackView = checkView.findViewById(R.id.tv_feedback_to_service_center);

        findView(R.id.rl_image_big).setOnClickListener(this);
        exampleImageCheck = findView(R.id.example_image_check);
        checkBigImageView = findView(R.id.view_check_big_image);
        checkBigImageView.findViewById(R.id.img_close_big_image).setOnClickListener(this);
        bigImage = checkBigImageView.findViewById(R.id.img_big_image);

        cameraControl = findView(R.id.camera_control);
        cameraControl.setOnClickListener(this);

        tipView = findView(R.id.detect_tip);
        // Seeds tipText from the layout's initial text, so the first setTipText compares against
        // what is actually on screen.
        tipText = tipView.getText() == null ? null : tipView.getText().toString();

        uploadButton = checkView.findViewById(R.id.btn_upload);
        uploadButton.setOnClickListener(this);
        recaptureButton = checkView.findViewById(R.id.btn_recapture);
        recaptureButton.setOnClickListener(this);
        confirmRecaptureView = checkView.findViewById(R.id.confirm_recapture_dist);

        focusIcon = findView(R.id.detection_focus_icon);
        requireLayout = findView(R.id.shoot_require_layout);
        titleText = findView(R.id.bankcard_detect_title);
        titleText.setVisibility(View.VISIBLE);
        rightTopContainer = findView(R.id.right_top_view_container);

        requireExampleImage = findView(R.id.iv_require_example_image);

        frameImage = findView(R.id.iv_detect_frame);
        requireOutline = findView(R.id.iv_require_outline);
        detectOutline = findView(R.id.iv_detect_outline);
        requireTitle = requireLayout.findViewById(R.id.capture_require_title);
        certificateTypeRequire = requireLayout.findViewById(R.id.certificate_type_require);
        requireDetail = requireLayout.findViewById(R.id.capture_require_detail);
        requireClose = requireLayout.findViewById(R.id.capture_require_close);
        requireClose.setOnClickListener(this);
        detectRect = findView(R.id.hktaxi_detect_rect);
        detectRect.setOnClickListener(this);
        // Centers the focus icon on the point where the detect rect is touched
        detectRect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        int l = focusIcon.getLeft();
                        int t = focusIcon.getTop();
                        int cw = focusIcon.getWidth();
                        int ch = focusIcon.getHeight();
                        float x0 = event.getX();
                        float y0 = event.getY();
                        // x and y are where the icon's top-left corner must go for its centre to
                        // sit on the touch point; subtracting the laid-out position turns that
                        // into a translation. Example: icon laid out at (100, 50), 40x40, touch at
                        // (300, 200): x = 280, y = 180, translation (180, 130). The centre lands
                        // exactly on the touch only when detectRect's origin matches the origin of
                        // the icon's parent.
                        float x = x0 - cw / 2f;
                        float y = y0 - ch / 2f;
                        touchOffsetX = x - l;
                        touchOffsetY = y - t;
                        focusIcon.setTranslationX(touchOffsetX);
                        focusIcon.setTranslationY(touchOffsetY);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener on detectRect
                // still receives the tap.
                return false;
            }
        });

        findView(R.id.rl_close).setOnClickListener(this);
        titleCamera = findView(R.id.img_title_camera);
        titleCamera.setOnClickListener(this);
        titleCamera.setImageResource(R.drawable.safety_jalnovel_icon_shoot_require);
        voiceControl = findView(R.id.voice_control_detect);
        voiceControl.setOnClickListener(this);
        volumePlaceholder = findView(R.id.volume_placeholder);
        torchControl = findView(R.id.torch_control_detect);
        torchControl.setOnClickListener(this);

        HollowEffectView hollowEffectView = findView(R.id.detection_hollow_effect_view);
        detectRect = findView(R.id.hktaxi_detect_rect);
        animatorView = findView(R.id.detection_animator_view);
        hollowEffectView.setCoverViewAndRatio(detectRect,true);
    }

    @Override
    public void setExampleImageBitmap(final Bitmap bitmap) {
        exampleImageCheck.setImageBitmap(bitmap);
    }

    @Override
    public void loadDetectFrame(final String url) {
        // A null or empty URL is ignored and the view keeps its current image; the other URL
        // loaders in this class follow the same rule.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.with(activity).load(url).into(frameImage);
    }

    @Override
    public String getTipText() {
        // Reads from the view rather than the tipText field, so it reflects text set on tipView
        // directly.
        CharSequence text = tipView.getText();
        return text != null ? text.toString() : null;
    }

    @Override
    public void setTipText(String text) {
        // Compares without null pointer errors: the view and field are updated only when exactly
        // one side is null or the strings differ, so two nulls or equal strings skip setText.
        if (tipText != null && !tipText.equals(text) || text != null && !text.equals(tipText)) {
            tipView.setText(tipText = text);
        }
        // Visibility is applied on every call, even when the text is unchanged; null or empty text
        // hides the tip with GONE.
        if (!TextUtils.isEmpty(text)) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getDetectRect() {
        return detectRect;
    }

    @Override
    public boolean isIdle() {
        return !isCheckViewShown() && !isRequireLayoutShown();
    }

    @Override
    public void setCertificateTypeRequire(String text) {
        certificateTypeRequire.setText(text);
    }

    @Override
    public int getDetectRectWidth() {
        // Uses the measured size, so both width and height are 0 until the rectangle has been
        // measured.
        return detectRect.getMeasuredWidth();
    }

    @Override
    public int getDetectRectHeight() {
        return detectRect.getMeasuredHeight();
    }

    @Override
    public void loadRequireExampleImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.with(activity).load(url).into(requireExampleImage);
    }

    @Override
    public void setCameraControlVisible(boolean visible) {
        cameraControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadExampleImage(Uri uri) {
        ImageLoader.with(activity).load(uri).into(exampleImageCheck);
    }

    @Override
    public void loadExampleImageFromUri(Uri imageUri) {
        ImageLoader.with(activity).load(imageUri).into(exampleImageCheck);
    }

    @Override
    public void setBigImageVisible(boolean visible) {
        checkBigImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadRequireOutline(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.with(activity).load(url).into(requireOutline);
    }

    @Override
    public void setBigImageBitmap(final Bitmap bitmap) {
        bigImage.setImageBitmap(bitmap);
    }

    @Override
    public void updateVoiceControlState(boolean on) {
        // Before attach the field is null and the call does nothing; "on" gives a theme-colored
        // circle, "off" an opaque white circle.
        if (voiceControl == null) {
            return;
        }
        if (on) {
            voiceControl.setBackground( DrawableUtils.createCircleDrawableFromColor(themeColors.themeColor));
            voiceControl.setImageResource(R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            voiceControl.setBackground(DrawableUtils.createCircleDrawable(0xFFFFFFFF));
            voiceControl.setImageResource(R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public int getSurfaceWidth() {
        return surfaceView.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return surfaceView.getMeasuredHeight();
    }

    @Override
    public void getSurfaceLocation(final int[] location) {
        // Writes window coordinates into location[0] and location[1], so the array needs at least
        // two elements.
        surfaceView.getLocationInWindow(location);
    }

    @Override
    public void getDetectRectLocation(final int[] location) {
        detectRect.getLocationInWindow(location);
    }

    @Override
    public void setTorchControlVisible(boolean visible) {
        // volumePlaceholder holds the voice control's slot. Showing the torch empties the slot
        // with NO_ID, and hiding the torch moves the voice control into the slot only if the voice
        // control is visible.
        if (visible) {
            volumePlaceholder.setContentId(View.NO_ID);
            torchControl.setVisibility(View.VISIBLE);
        } else {
            if (voiceControl.getVisibility()==View.VISIBLE) {
                volumePlaceholder.setContentId(voiceControl.getId());
            }
            torchControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopAnimation() {
        // Acts only while a set exists. INVISIBLE keeps the scan view's layout space, and clearing
        // the field lets the next startScanAnimation build and start a fresh set.
        if (animatorSet != null) {
            animatorView.setVisibility(View.INVISIBLE);
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        themeColors = viewColor;
        // The upload button gets a gradient background; the recapture button gets a theme-colored
        // outline and text color.
        uploadButton.setBackground(DrawableUtils.createGradientFromColors(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureButton.setBackground(DrawableUtils.createRoundedStrokeDrawableFromColor(viewColor.themeColor));
        recaptureButton.setTextColor(DrawableUtils.parseColor(viewColor.themeColor));
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public boolean isCheckViewShown() {
        // INVISIBLE, which setCheckViewVisible(false) uses, counts as not shown.
        return checkView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void loadDetectOutline(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.with(activity).load(url).into(detectOutline);
    }

    @Override
    public boolean isRequireLayoutShown() {
        return requireLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setTorchOn(boolean on) {
        if (torchControl == null) {
            return;
        }
        if (on) {
            torchControl.setBackground(DrawableUtils.createCircleDrawableFromColor(themeColors.themeColor));
            torchControl.setImageResource(R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            torchControl.setBackground(DrawableUtils.createCircleDrawable(0xFFFFFFFF));
            torchControl.setImageResource(R.drawable.safety_jalnovel_btn_torch_off);
        }
    }

    @Override
    public void setRequireTitle(String text) {
        requireTitle.setText(text);
    }

    @Override
    public void setVoiceControlVisible(boolean visible) {
        // Mirror of setTorchControlVisible: the voice control fills the placeholder only while the
        // torch is not visible, and hiding the voice control always empties the placeholder.
        if (visible) {
            if (torchControl.getVisibility()==View.VISIBLE) {
                volumePlaceholder.setContentId(View.NO_ID);
            } else {
                volumePlaceholder.setContentId(voiceControl.getId());
            }
            voiceControl.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(View.NO_ID);
            voiceControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRecaptureText(String recaptureText) {
        recaptureButton.setText(this.recaptureText = recaptureText);
    }

    @Override
    public void startScanAnimation(int timeMs) {
        animatorView.setVisibility(View.VISIBLE);
        // The scan view slides from one rectangle height above its laid-out position down to that
        // position at constant speed. Example: a 400 px rectangle with timeMs 2000 moves 0.2 px
        // per ms.
        float startY = -detectRect.getMeasuredHeight();
        float endY = 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(animatorView, "translationY", startY, endY).setDuration(timeMs);
        // An animator is built on every call, but it is played only when no set is held. Calls
        // made before stopAnimation therefore leave the current animation as it is.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(animator);
            animatorSet.start();
        }
    }

    @Override
    public void setRequireDetail(String text) {
        requireDetail.setText(TextFormatter.format(text));
    }

    @Override
    public void setRequireLayoutVisible(boolean visible) {
        requireLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCheckViewVisible(boolean visible) {
        // The check view swaps with the title and guideView. attach never assigns guideView, so it
        // stays null unless set from outside. Hiding the check view uses INVISIBLE, which keeps
        // its layout space.
        if (visible) {
            if (guideView != null) {
                guideView.setVisibility(View.GONE);
            }
            titleText.setVisibility(View.GONE);
            checkView.setVisibility(View.VISIBLE);
        } else {
            if (guideView != null) {
                guideView.setVisibility(View.VISIBLE);
            }
            titleText.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setFocusIconVisible(boolean visible) {
        focusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDetectOutlineVisible(boolean visible) {
        detectOutline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isTitleCameraDetached() {
        // True when the container no longer holds titleCamera itself, as happens after
        // replaceRightTopView swaps in another view; a different view with the same id also counts
        // as detached.
        return titleCamera != rightTopContainer.findViewById(titleCamera.getId());
    }

    public View replaceRightTopView(View newView) {
        // Only the first child is returned, though all children are removed. A null newView leaves
        // the container empty, and the returned view can be passed back later to restore it.
        View view = rightTopContainer.getChildCount() > 0 ? rightTopContainer.getChildAt(0) : null;
        rightTopContainer.removeAllViews();
        if (newView != null) {
            rightTopContainer.addView(newView);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each view given this listener in attach has a branch here; any other id falls through
        // with no action.
        int id = v.getId();
        if (R.id.rl_close == id) {
            controller.onClose();
        } else if (R.id.img_title_camera == id) {
            controller.onLoadMore();
        } else if (R.id.voice_control_detect == id) {
            controller.onNext();
        } else if (R.id.torch_control_detect == id) {
            controller.onShow();
        } else if (R.id.hktaxi_detect_rect == id) {
            controller.onRefresh();
        } else if (R.id.capture_require_close == id) {
            controller.onCaptureRequireClose();
        } else if (R.id.rl_image_big == id) {
            controller.onCancel();
        } else if (R.id.img_close_big_image == id) {
            controller.onCloseBigUpload();
        } else if (R.id.btn_upload == id) {
            controller.onDestroy2();
        } else if (R.id.btn_recapture == id) {
            controller.onRecapture();
        } else if (R.id.camera_control == id) {
            controller.onCameraControl();
        }
    }

    /**
     * Puts the check panel into its confirm-upload state: standard layout, feedback link hidden,
     * default info and upload texts, and a visible recapture button with its custom or default
     * label. titleCamera is also moved back into the top-right container.
     */
    public void resetToUpload() {
        updateUploadLayout(false);
        setFeedbackVisible(false);
        setCertificateInfo(activity.getString(R.string.safety_jalnovel_use_current_capture));
        setRecaptureVisible(true);
        setUploadText(activity.getString(R.string.safety_jalnovel_confirm_upload));
        setRecaptureButtonText(recaptureText == null ? activity.getString(R.string.safety_jalnovel_recapture) : recaptureText);
        replaceRightTopView(titleCamera);
    }

    public void updateUploadLayout(boolean certificateFeedback) {
        // Button text is 15sp in feedback mode and 18sp otherwise, since setTextSize(float) uses
        // sp; certificateInfo is normal weight in feedback mode and bold otherwise.
        float textSize = certificateFeedback ? 15 : 18;
        uploadButton.setTextSize(textSize);
        recaptureButton.setTextSize(textSize);
        int textStyle = certificateFeedback ? Typeface.NORMAL : Typeface.BOLD;
        certificateInfo.setTypeface(Typeface.defaultFromStyle(textStyle));

        // Cloning the current constraints first keeps every other rule in the layout, so applyTo
        // changes only the connections set below.
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout constraintLayout = findView(R.id.cl_upload_pg_right);
        constraintSet.clone(constraintLayout);
        if (certificateFeedback) {
            // Chain the two buttons next to each other
            int margin = DimenUtils.dp(5.0F);
            // The buttons are spaced 5 dp apart on their shared edge, and upload's bottom follows
            // recapture's bottom so the two sit on one line.
            constraintSet.connect(recaptureButton.getId(), ConstraintSet.RIGHT, uploadButton.getId(), ConstraintSet.LEFT, margin);
            constraintSet.connect(uploadButton.getId(), ConstraintSet.LEFT, recaptureButton.getId(), ConstraintSet.RIGHT, margin);
            constraintSet.connect(uploadButton.getId(), ConstraintSet.BOTTOM, recaptureButton.getId(), ConstraintSet.BOTTOM);
        } else {
            // Standard mode pins recapture to the parent's right edge and upload to the left edge,
            // with upload's bottom resting on top of the confirm_recapture_dist view.
            constraintSet.connect(recaptureButton.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            constraintSet.connect(uploadButton.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            constraintSet.connect(uploadButton.getId(), ConstraintSet.BOTTOM, R.id.confirm_recapture_dist, ConstraintSet.TOP);
        }
        constraintSet.applyTo(constraintLayout);
    }

    public void setCertificateInfo(CharSequence info) {
        certificateInfo.setText(info);
    }

    public void setCertificateTypeCheck(String type) {
        certificateTypeCheck.setText(type);
    }

    public void setUploadText(String text) {
        uploadButton.setText(text);
    }

    public void setFeedbackVisible(boolean visible) {
        feedbackView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRecaptureButtonText(String text) {
        recaptureButton.setText(text);
    }

    public void setRecaptureVisible(boolean visible) {
        // confirmRecaptureView always takes the button's visibility; in the standard layout the
        // upload button's bottom is anchored to that view.
        recaptureButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        confirmRecaptureView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
