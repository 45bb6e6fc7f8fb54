/*
 * Drives the portrait capture screen: attach binds every view field and click listener, so it must
 * run before any other method, since they all dereference those fields. Taps go through onClick to
 * the PageController callbacks, and the frame view also receives a touch listener that moves the
 * focus icon first. The controller then uses the setters to switch between detection, the
 * confirm-upload panel, the shooting-requirement layout and the enlarged image. The visibility of
 * the confirm and requirement layouts decides isDetectShown, and the colours stored by
 * applyViewColor are read when the volume or torch button is switched on.
 */
package app.ui4;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;

import imageloader.ImageLoader;
import app.codec.DrawableUtils;
import app.codec.TextFormatter;

/**
 * 竖的检测页面
 */
public class VerticalDetectView extends AbstractDetectLayout implements View.OnClickListener {

    public GLSurfaceView cameraView;

    public View uploadImgContainer;

    public ImageView uploadImage;

    public View bigUploadContainer;

    public ImageView bigUploadImage;

    public ImageView volumeButton;
    /**
     * Placeholder that either holds volumeButton or is emptied (UNSET), depending on whether the
     * torch button is visible.
     */
    public Placeholder volumePlaceholder;
    public ImageView torchButton;

    public ImageView takePhotoButton;

    public View confirmUploadLayout;

    public View volumeTorchIcon;

    public TextView tipTextView;
    /**
     * Cached copy of the last tip text, compared in setTipText to skip redundant setText calls.
     */
    public String tipText;

    public TextView useCurrentPicButton;
    public TextView recaptureButton;

    public ImageView focusIcon;
    /**
     * Last translation applied to focusIcon, relative to its laid-out left/top position.
     */
    public float offsetX;
    public float offsetY;

    public View shootRequireLayout;
    public TextView detectTitle;
    public ImageView requireExampleImage;
    public ImageView detectOutlineRect;
    public ImageView requireOutlineRect;
    public ImageView detectOutline;


    public TextView shootRequireTitle;
    public TextView shootRequireDetail;

    public View captureRequireClose;

    /**
     * Null until applyViewColor runs; setVolumeOn(true) and setTorchOn(true) read themeColor from
     * it.
     */
    public GuideResponseResult.ViewColor viewColor;

    /**
     * Looked up with the same id as detectRectView, vertical_detect_rect, and used as the measured
     * detection frame and the hollow target.
     */
    public View detectRect;
    public ImageView detectionAnimatorView;

    /**
     * Non-null only between startDetectionAnimation and stopDetectionAnimation; it is the guard
     * that prevents a second start.
     */
    public AnimatorSet animatorSet;

    public View detectRectView;

    @Override
    public int getLayout() {
        return R.layout.safety_jalnovel_vertical_detect_layout;
    }

    @Override
    public void attach(FragmentActivity activity, PageController controller) {
        super.attach(activity, controller);

        cameraView = findView(R.id.gl_surface_view);
        uploadImgContainer = findView(R.id.upload_img_container);
        findView(R.id.btn_zoom_in).setOnClickListener(this);
        uploadImage = findView(R.id.upload_img);

        bigUploadContainer = findView(R.id.big_upload_img_container);
        bigUploadContainer.findViewById(R.id.close_big_upload_img).setOnClickListener(this);
        bigUploadImage = bigUploadContainer.findViewById(R.id.big_upload_img);

        volumeTorchIcon = findView(R.id.volume_and_torch_icon);
        takePhotoButton = findView(R.id.vertical_btn_takephoto);
        takePhotoButton.setOnClickListener(this);

        confirmUploadLayout = findView(R.id.confirm_upload);
        tipTextView = findView(R.id.detect_tip);
        // Seeds the cache from the layout's initial text, so the first setTipText compares against
        // what is actually displayed.
        tipText = tipTextView.getText() != null ? tipTextView.getText().toString() : null;


        useCurrentPicButton = confirmUploadLayout.findViewById(R.id.use_current_pic);
        useCurrentPicButton.setOnClickListener(this);

        recaptureButton = confirmUploadLayout.findViewById(R.id.recapture);
        recaptureButton.setOnClickListener(this);

        focusIcon = findView(R.id.detection_focus_icon);

        shootRequireLayout = findView(R.id.shoot_require_layout);
        detectTitle = findView(R.id.vertical_detect_title);
        requireExampleImage = findView(R.id.iv_require_example_image);
        detectOutlineRect = findView(R.id.iv_detect_outline_rect);

        requireOutlineRect = findView(R.id.iv_require_outline_rect);
        detectOutline = findView(R.id.iv_detect_outline);

        shootRequireTitle = shootRequireLayout.findViewById(R.id.vertical_shootrequire_title);
        shootRequireDetail = shootRequireLayout.findViewById(R.id.vertical_shootrequire_detail);
        captureRequireClose = shootRequireLayout.findViewById(R.id.capture_require_close);
        captureRequireClose.setOnClickListener(this);
        detectRectView = findView(R.id.vertical_detect_rect);
        detectRectView.setOnClickListener(this);
        // On ACTION_DOWN, centres focusIcon under the finger. Example: icon left 100 and width 40,
        // touch x 300 gives x = 280 and offsetX = 180, so the icon is shifted 180 px from its
        // layout position. Returning false lets the event reach the click listener, so the same
        // tap also triggers onRefresh.
        detectRectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        int curX = focusIcon.getLeft();
                        int curY = focusIcon.getTop();
                        int width = focusIcon.getWidth();
                        int height = focusIcon.getHeight();
                        float x = event.getX() - width / 2f; // 针对事件的中心位置
                        float y = event.getY() - height / 2f; // 针对事件的中心位置
                        offsetX = x - curX;
                        offsetY = y - curY;
                        focusIcon.setTranslationX(offsetX);
                        focusIcon.setTranslationY(offsetY);
                        break;
                }
                return false;
            }
        });

        findView(R.id.close).setOnClickListener(this);
        findView(R.id.shoot_require).setOnClickListener(this);
        volumeButton = findView(R.id.btn_volume);
        volumeButton.setOnClickListener(this);
        volumePlaceholder = findView(R.id.volume_placeholder);
        torchButton = findView(R.id.btn_torch);
        torchButton.setOnClickListener(this);

        HollowEffectView hollowEffectView = findView(R.id.vertical_detection_hollow_effect_view);
        detectRect = findView(R.id.vertical_detect_rect);
        detectionAnimatorView = findView(R.id.detection_animator_view);
        // Points the hollow overlay at the detection frame, so the overlay is shaped around
        // detectRect.
        hollowEffectView.setHollowTarget(detectRect, false);
    }

    @Override
    public View getDetectRect() {
        return detectRect;
    }

    /**
     * Writes window coordinates into location, which needs at least two elements (x at index 0, y
     * at index 1).
     */
    @Override
    public void getDetectRectLocation(int[] location) {
        detectRect.getLocationInWindow(location);
    }

    @Override
    public int getDetectRectWidth() {
        // Measured sizes are 0 until the first layout pass has measured the frame.
        return detectRect.getMeasuredWidth();
    }

    @Override
    public int getDetectRectHeight() {
        return detectRect.getMeasuredHeight();
    }


    @Override
    public boolean isDetectShown() {
        // True only when neither the confirm-upload panel nor the requirement layout is visible.
        return !isCheckViewShown() && !isRequireLayoutShown();
    }

    @Override
    public GLSurfaceView getCameraView() {
        return cameraView;
    }

    @Override
    public void getSurfaceLocation(int[] location) {
        cameraView.getLocationInWindow(location);
    }

    @Override
    public int getSurfaceWidth() {
        return cameraView.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return cameraView.getMeasuredHeight();
    }

    @Override
    public int getLayoutContainerId() {
        return R.id.detect_layout_container;
    }

    @Override
    public void setTakePhotoVisible(boolean visible) {
        takePhotoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDetectOutlineVisible(boolean visible) {
        detectOutline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUploadImage(Bitmap img) {
        uploadImage.setImageBitmap(img);
    }

    @Override
    public void setBigUploadImage(Bitmap img) {
        bigUploadImage.setImageBitmap(img);
    }

    @Override
    public void setBigImageVisible(boolean visible) {
        bigUploadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Slides the scan view from minus the frame height to 0 over duration milliseconds, playing
     * once since no repeat is set. Example: frame height 600 and duration 1500 gives a 1.5 s
     * linear move from -600 to 0. The height is read at call time, so an unmeasured frame gives no
     * movement.
     */
    @Override
    public void startDetectionAnimation(int duration) {
        // 打开动画
        detectionAnimatorView.setVisibility(View.VISIBLE);

        int naviHeight = detectRect.getMeasuredHeight();
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(detectionAnimatorView, "translationY", - naviHeight, 0)
                        .setDuration(duration);

        // When a set already exists, the call only makes the view visible and builds an animator
        // that is never started.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(animator);
            animatorSet.start();
        }
    }

    @Override
    public void stopDetectionAnimation() {
        // Hides the view and drops the set, so the next start builds a fresh one; it does nothing
        // if no animation was started.
        if (animatorSet != null) {
            detectionAnimatorView.setVisibility(View.INVISIBLE);
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void setConfirmUploadVisible(boolean visible) {
        // The confirm panel replaces the volume/torch icons while it is shown.
        if (visible) {
            // 展示确认上传界面
            volumeTorchIcon.setVisibility(View.GONE);
            confirmUploadLayout.setVisibility(View.VISIBLE);
            // 展示上传的图片
            uploadImgContainer.setVisibility(View.VISIBLE);
        } else {
            volumeTorchIcon.setVisibility(View.VISIBLE);
            confirmUploadLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the thumbnail's space in the layout while it is
            // hidden.
            uploadImgContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isCheckViewShown() {
        return confirmUploadLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Must run before turning volume or torch on, because those paths read themeColor from the
     * stored viewColor.
     */
    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        useCurrentPicButton.setBackground(DrawableUtils.createGradientFromColors(
                viewColor.gradientStartColor,
                viewColor.gradientEndColor));
        recaptureButton.setBackground(DrawableUtils.createRoundedStrokeDrawableFromColor(viewColor.themeColor));
        recaptureButton.setTextColor(DrawableUtils.parseColor(viewColor.themeColor));

    }

    @Override
    public void setVoiceControlVisible(boolean visible) {
        // When the torch is visible, the placeholder is emptied so volumeButton stays in its own
        // slot. Otherwise the placeholder takes volumeButton and moves it into the placeholder's
        // position.
        if (visible) {
            if (torchButton.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(Constraints.LayoutParams.UNSET);
            } else {
                volumePlaceholder.setContentId(volumeButton.getId());
            }
            volumeButton.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(Constraints.LayoutParams.UNSET);
            volumeButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void setVolumeOn(boolean isOpen) {
        // Returns early when the button is not yet bound, so calling before attach has no effect.
        if (volumeButton == null) {
            return;
        }
        if (isOpen) {
            volumeButton.setBackground(DrawableUtils.createCircleDrawableFromColor(viewColor.themeColor));
            volumeButton.setImageResource(R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            // The off state uses a white circle, so it does not depend on viewColor.
            volumeButton.setBackground(DrawableUtils.createCircleDrawable(Color.WHITE));
            volumeButton.setImageResource(R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    @Override
    public void setTorchButtonVisible(boolean visible) {
        // Showing the torch releases volumeButton from the placeholder. Hiding it moves a visible
        // volumeButton into the placeholder, mirroring setVoiceControlVisible.
        if (visible) {
            volumePlaceholder.setContentId(Constraints.LayoutParams.UNSET);
            torchButton.setVisibility(View.VISIBLE);
        } else {
            if (volumeButton.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeButton.getId());
            }
            torchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchOn(boolean isOpen) {
        if (torchButton == null) {
            return;
        }
        if (isOpen) {
            torchButton.setBackground(DrawableUtils.createCircleDrawableFromColor(viewColor.themeColor));
            torchButton.setImageResource(R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            torchButton.setBackground(DrawableUtils.createCircleDrawable(Color.WHITE));
            torchButton.setImageResource(R.drawable.safety_jalnovel_btn_torch_off);
        }
    }

    @Override
    public void setFocusIconVisible(boolean visible) {
        focusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }



    @Override
    public void setTitle(String title) {
        detectTitle.setText(title);
    }

    @Override
    public void loadDetectFrame(String url) {
        // A null or empty URL leaves the current image unchanged; the same rule applies to the
        // other loaders.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).load(url).into(detectOutlineRect);
        }
    }

    @Override
    public void loadRequireExampleImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).load(url).into(requireExampleImage);
        }
    }

    @Override
    public void loadDetectOutline(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).load(url).into(detectOutline);
        }
    }

    @Override
    public void setShootRequireLayoutVisible(boolean visible) {
        shootRequireLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShootRequireTitle(String title) {
        shootRequireTitle.setText(title);
    }

    @Override
    public void setRequireDetail(String detail) {
        shootRequireDetail.setText(TextFormatter.extractHexColor(detail));
    }

    @Override
    public void loadRequireOutline(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).load(url).into(requireOutlineRect);
        }
    }

    @Override
    public String getTipText() {
        CharSequence cs = tipTextView.getText();
        return cs != null ? cs.toString() : null;
    }

    @Override
    public void setTipText(String tipText) {
        // True when exactly one of the two values is null, or both are non-null and differ.
        // Example: cached "A" and new null updates the cache and text to null; cached "A" and new
        // "A" skips setText.
        if ((this.tipText != null && !this.tipText.equals(tipText))
                || (tipText != null && !tipText.equals(this.tipText))) {
            TextView textView = tipTextView;
            this.tipText = tipText;
            textView.setText(tipText);
        }
        // Visibility is recomputed on every call, so an empty or null tip always hides the view
        // even when the text did not change.
        if (!TextUtils.isEmpty(tipText)) {
            tipTextView.setVisibility(View.VISIBLE);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRequireLayoutShown() {
        return shootRequireLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Take-photo is checked in its own if, outside the else-if chain, so it fires on its id
        // alone. Each later branch maps one id to one controller callback, e.g. volume to onNext,
        // torch to onShow, zoom-in to onCancel and use-current-picture to onDestroy2.
        if (R.id.vertical_btn_takephoto == viewId) {
            controller.onTakePhoto();
        }

        if (R.id.close == viewId) {
            controller.onClose();
        } else if (R.id.shoot_require == viewId) {
            controller.onLoadMore();
        } else if (R.id.btn_volume == viewId) {
            controller.onNext();
        } else if (R.id.btn_torch == viewId) {
            controller.onShow();
        } else if (R.id.vertical_detect_rect == viewId) {
            // A frame tap reaches this branch after the touch listener has already moved the focus
            // icon.
            controller.onRefresh();
        } else if (R.id.capture_require_close == viewId) {
            controller.onCaptureRequireClose();
        } else if (R.id.btn_zoom_in == viewId) {
            controller.onCancel();
        } else if (R.id.close_big_upload_img == viewId) {
            controller.onCloseBigUpload();
        } else if (R.id.use_current_pic == viewId) {
            controller.onDestroy2();
        } else if (R.id.recapture == viewId) {
            controller.onRecapture();
        }
    }
}
