/*
 * Drives the detection page's view layer. attach looks up the layout's views and wires clicks and
 * a touch handler, and the overridden setters then push tips, images, colors and visibility into
 * those views. Flags kept in fields (uploadStage, videoMode, fallbackMode, volumeOn and
 * volumeVisible) decide which areas setUploadStage shows and whether a confirmation sound plays.
 * User actions flow out through onClick, which mostly forwards to the PageController, and for the
 * shoot button opens a DetectFragment in the fragment container. Most methods dereference views
 * found in attach, and several read viewColor, so attach and then applyViewColor are expected to
 * run before the other calls.
 */
package app.detect3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.security.carface.R;

import app.model2.TransitionConfig;
import app.codec.DrawableUtils;
import app.ui4.PageController;
import app.ui4.PageView;
import dz.FaqLauncher;
import imageloader.ImageLoader;

public class DetectView extends PageView implements View.OnClickListener {

    public View shutterIcon;
    public View fallbackTextArea;
    /**
     * Set by enterFallbackMode and never cleared in this class; once true, showFallback only
     * notifies the controller and leaving the upload stage re-enters fallback mode.
     */
    public boolean fallbackMode = false;
    public View fallbackDetailArea;
    /**
     * Text inserted into the fallback detail template by enterFallbackMode, so setFallbackDetail
     * has to run before fallback mode is entered.
     */
    public String fallbackDetail;
    public VideoView videoView;
    /**
     * Mirrors the last setVideoVisible call and chooses between the video and picture branches of
     * setUploadStage.
     */
    public boolean videoMode = false;
    public String faqUrl;
    public TextView faqIcon;
    /**
     * setUploadStage plays a confirmation sound only when volumeOn and volumeVisible are both true
     * and a soundPlayer has been set.
     */
    public boolean volumeOn;
    public boolean volumeVisible;
    /**
     * Holds the value passed to loadRequireExampleImage, forwarded as the first
     * DetectFragment.newInstance argument when the shoot button is clicked.
     */
    public String bizId;
    public String imageUrl;
    public GLSurfaceView detectSurface;
    public ImageView torchIcon;
    public ImageView volumeIcon;
    public Placeholder volumePlaceholder;
    public ImageView shootButton;
    /**
     * Stored by setTitleAndSubtitle; detectFlag must be non-null before the shoot button is
     * clicked, because onClick compares it with "0".
     */
    public String detectType;
    public String detectFlag;
    public ImageView focusIcon;
    /**
     * Translation applied to focusIcon so its center lands on the last ACTION_DOWN point inside
     * detectArea.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public TextView tipText;
    public ImageView outlineImg;
    public ImageView outlineRectImg;
    /**
     * True while the upload (check) view is shown; isCheckViewShown and isCheckViewHidden read it
     * directly.
     */
    public boolean uploadStage;
    public View detectFunctionArea;
    public View uploadFunctionArea;
    public HollowEffectView hollowEffectView;
    public View fragmentContainer;
    public View detectArea;
    public View uploadImgContainer;
    public ImageView uploadImg;
    public TextView titleText;
    public ImageView scanLine;
    /**
     * Non-null only while a scan runs; startScanAnimation starts nothing new while it is set, and
     * stopScanAnimation clears it.
     */
    public AnimatorSet scanAnimator;
    public TextView uploadConfirmBtn;
    public TextView recaptureBtn;
    public View bigUploadContainer;
    public ImageView bigUploadImg;
    public TextView confirmGuideText;
    /**
     * Last tip drawn into tipText, used by setTipText to skip redundant setText calls; null means
     * the next non-null tip is always drawn.
     */
    public String tipString;
    public String token;
    public ImageView quitIcon;
    /**
     * Holds the value from setRequireDetail and is passed to DetectFragment.newInstance as its
     * third argument.
     */
    public String userId;
    /**
     * Theme and gradient colors from applyViewColor; setVolumeOn, setTorchOn and the shoot click
     * read its fields, so those calls need applyViewColor to have run first.
     */
    public GuideResponseResult.ViewColor viewColor;
    public SoundPlayer soundPlayer;
    public Bitmap cachedBitmap;

    /**
     * Stored by setVideoOffset; attach uses its endY as the video's top margin when it is already
     * set.
     */
    public TransitionConfig videoLayout;

    /**
     * Static accessors used by the anonymous touch listener in attach; each setter returns the
     * value it stored.
     */
    public static ImageView getFocusIcon(DetectView detectView) {
        return detectView.focusIcon;
    }

    public static float getTouchOffsetX(DetectView detectView) {
        return detectView.touchOffsetX;
    }

    public static float setTouchOffsetX(DetectView detectView, float touchOffsetX) {
        detectView.touchOffsetX = touchOffsetX;
        return touchOffsetX;
    }

    public static float getTouchOffsetY(DetectView detectView) {
        return detectView.touchOffsetY;
    }

    public static float setTouchOffsetY(DetectView detectView, float touchOffsetY) {
        detectView.touchOffsetY = touchOffsetY;
        return touchOffsetY;
    }

    /**
     * @brief 获取检测图宽
     */
    @Override
    public int getSurfaceWidth() {
        // Measured size, so it reads 0 until the surface has gone through a layout pass; the same
        // holds for the other surface and detect-area size getters.
        return detectSurface.getMeasuredWidth();
    }

    /**
     * @brief 获取检测区域在窗口中的位置
     */
    @Override
    public void getDetectRectLocation(int[] location) {
        // Fills location[0] and location[1] with window coordinates, so the caller must pass an
        // array of at least two ints.
        detectArea.getLocationInWindow(location);
    }

    /**
     * @brief 更新提示
     */
    @Override
    public void setTipText(String tip) {
        // Redraws only when tip differs from tipString, compared null-aware: tipString "A" with
        // tip "A" skips setText, while tipString "A" with tip null passes the first test and
        // clears the text.
        if (tipString != null && !tipString.equals(tip) || tip != null && !tip.equals(tipString)) {
            tipString = tip;
            tipText.setText(tip);
        }
        // Visibility is updated on every call, even when the text was unchanged, so an empty or
        // null tip always hides tipText.
        if (!TextUtils.isEmpty(tip)) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.carface_transport_detect_layout;
    }

    @Override
    public void attach(FragmentActivity activity, PageController controller) {
        super.attach(activity, controller);

        detectSurface = (GLSurfaceView) findView(R.id.shannon_detection_real_rect);

        torchIcon = (ImageView) findView(R.id.shannon_detect_flashlight_icon);
        torchIcon.setOnClickListener(this);

        volumeIcon = (ImageView) findView(R.id.shannon_detect_volume_icon);
        volumeIcon.setOnClickListener(this);

        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);

        shootButton = (ImageView) findView(R.id.shannon_detect_shoot_require);
        shootButton.setOnClickListener(this);
        focusIcon = (ImageView) findView(R.id.detection_focus_icon);

        titleText = (TextView) findView(R.id.shannon_detect_page_title);

        outlineImg = (ImageView) findView(R.id.shannon_detect_outline);
        outlineRectImg = (ImageView) findView(R.id.carface_detect_outline_rect);

        confirmGuideText = (TextView) findView(R.id.confirm_guide_text);

        outlineImg.setVisibility(View.VISIBLE);
        tipText = (TextView) findView(R.id.shannon_detect_tip);
        // Seeds the tip cache with the layout's initial text, so a first setTipText with that same
        // text does not redraw.
        tipString = tipText.getText() != null ? tipText.getText().toString() : null;

        uploadConfirmBtn = (TextView) findView(R.id.shannon_upload_confirm);

        recaptureBtn = (TextView) findView(R.id.shannon_upload_recapture_btn);

        bigUploadImg = (ImageView) findView(R.id.shannon_big_upload_img);

        scanLine = (ImageView) findView(R.id.shannon_detection_recording_scan);

        hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);

        detectArea = findView(R.id.shannon_detection_detect_area);

        // Clicks reach onClick, which calls controller.onRefresh; setUploadStage disables this
        // view during the upload stage so those clicks stop.
        detectArea.setOnClickListener(this);
        detectArea.setEnabled(true);

        uploadImg = (ImageView) findView(R.id.shannon_upload_img);

        detectFunctionArea = findView(R.id.shannon_detect_function_area);

        uploadFunctionArea = findView(R.id.shannon_upload_function_area);

        bigUploadContainer = findView(R.id.shannon_big_upload_img_container);

        // The close button lives inside the big-image container, so it is looked up from that view
        // rather than through findView.
        bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img).setOnClickListener(this);

        uploadConfirmBtn = (TextView) findView(R.id.shannon_upload_confirm);
        uploadConfirmBtn.setOnClickListener(this);
        recaptureBtn = (TextView) findView(R.id.shannon_upload_recapture_btn);
        recaptureBtn.setOnClickListener(this);

        fragmentContainer = findView(R.id.shannon_detection_fragment_container);

        quitIcon = (ImageView) findView(R.id.shannon_detection_quit);


        quitIcon.setOnClickListener(this);


        hollowEffectView.setTargetView(detectArea, true);


        faqIcon = (TextView) findView(R.id.carface_transport_faq_icon);
        faqIcon.setOnClickListener(this);

        videoView = (VideoView) findView(R.id.carface_video_view);
        RelativeLayout.LayoutParams videoLp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // Applies only when videoLayout was assigned before this attach, because setVideoOffset
        // dereferences videoView and so only works once attach has run.
        if (videoLayout != null) {
            videoLp.topMargin = (int) videoLayout.endY;
            videoView.setLayoutParams(videoLp);
        }

        uploadImgContainer = findView(R.id.upload_img_container);

        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves focusIcon so its center sits at the touch point: left 100, width 40 and
                // touch x 300 give xValue 280 and translation 180, putting the icon's left edge at
                // 280 and its center at 300.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    int iconLeft = getFocusIcon(DetectView.this).getLeft();
                    int iconTop = getFocusIcon(DetectView.this).getTop();
                    int iconWidth = getFocusIcon(DetectView.this).getWidth();
                    int iconHeight = getFocusIcon(DetectView.this).getHeight();
                    float xValue = event.getX() - iconWidth / 2.0F;
                    float yValue = event.getY() - iconHeight / 2.0F;
                    setTouchOffsetX(DetectView.this, xValue - iconLeft);
                    setTouchOffsetY(DetectView.this, yValue - iconTop);
                    getFocusIcon(DetectView.this).setTranslationX(getTouchOffsetX(DetectView.this));
                    getFocusIcon(DetectView.this).setTranslationY(getTouchOffsetY(DetectView.this));
                }
                // Returning false leaves the event unconsumed, so detectArea's normal click
                // handling still runs after the icon moves.
                return false;
            }
        });

        fallbackTextArea = findView(R.id.carface_fallback_text_area);
        fallbackTextArea.setOnClickListener(this);
        // The detail area and shutter start hidden; enterFallbackMode is the only method here that
        // makes them visible.
        fallbackDetailArea = findView(R.id.carface_fallback_detail_area);
        fallbackDetailArea.setVisibility(View.GONE);

        shutterIcon = findView(R.id.carface_transport_shutter_icon);
        shutterIcon.setOnClickListener(this);
        shutterIcon.setVisibility(View.GONE);

    }

    /**
     * @brief 更新检测帧图片
     */
    @Override
    public void setUploadImage(Bitmap bitmap) {
        // Null before attach, in which case the bitmap is dropped; the other null-guarded setters
        // behave the same way.
        if (uploadImg != null) {
            uploadImg.setImageBitmap(bitmap);
        }
    }


    /**
     * @param urlDetectFrame 边框 URL
     * @brief 加载检测帧
     */
    @Override
    public void loadDetectFrame(String urlDetectFrame) {
        // Empty or null URLs are ignored, leaving whatever image outlineRectImg already shows.
        if (!TextUtils.isEmpty(urlDetectFrame)) {
            ImageLoader.with(activity).load(urlDetectFrame).into(outlineRectImg);
        }
    }


    /**
     * @brief 获取检测区域
     */
    @Override
    public View getDetectRect() {
        return detectArea;
    }

    /**
     * @brief 检测结果界面是否隐藏
     */
    @Override
    public boolean isCheckViewHidden() {
        // Plain negation of isCheckViewShown, so both answers come from uploadStage.
        return !isCheckViewShown();
    }

    @Override
    public void setImageUrl(String url) {
        imageUrl = url;
    }

    /**
     * @brief 获取检测框高
     */
    @Override
    public int getDetectAreaHeight() {
        return detectArea.getMeasuredHeight();
    }


    /**
     * 展示兜底模式
     */
    @Override
    public void showFallback() {
        // Once fallback mode is active the prompt is skipped and the controller is told directly.
        if (fallbackMode) {
            controller.onFallback();
            return;
        }
        // Otherwise shows the tappable prompt; clicking it reaches onClick, which calls
        // enterFallbackMode.
        fallbackTextArea.setEnabled(true);
        fallbackTextArea.setVisibility(View.VISIBLE);
        TextView fallbackText = (TextView) findView(R.id.fallback_text_front);
        // The fixed key string is colored inside the resource template by buildHighlightText,
        // which expects the template to contain %1$s.
        fallbackText.setText(buildHighlightText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_guide_text), "请点击此处"));
    }

    @Override
    public void loadRequireExampleImage(String url) {
        bizId = url;
    }

    @Override
    public int getLayoutContainerId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }


    /**
     * @brief 改变大图可见性
     */
    @Override
    public void setBigImageVisible(boolean visible) {
        if (bigUploadContainer != null) {
            bigUploadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @brief 更新大图
     */
    @Override
    public void setBigUploadImage(Bitmap bitmap) {
        if (bigUploadImg != null) {
            bigUploadImg.setImageBitmap(bitmap);
        }
    }

    /**
     * 静音按钮状态切换
     */
    @Override
    public void setVolumeOn(boolean isOn) {

        // Before attach there is no icon, so the call returns without recording volumeOn either.
        if (null == volumeIcon) {
            return;
        }

        this.volumeOn = isOn;

        if (isOn) {
            // The on state reads viewColor.themeColor, so applyViewColor must already have run.
            volumeIcon.setBackground(DrawableUtils.createCircleDrawableFromColor(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            volumeIcon.setBackground(DrawableUtils.createCircleDrawable(Color.WHITE));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    /**
     * @brief 获取检测图高
     */
    @Override
    public int getSurfaceHeight() {
        return detectSurface.getMeasuredHeight();
    }

    /**
     * 闪光灯icon 控制
     */
    @Override
    public void setTorchIconVisible(boolean visible) {
        if (visible) {
            // With the torch shown, the placeholder is emptied so the volume icon keeps its own
            // position.
            volumePlaceholder.setContentId(View.NO_ID);
            torchIcon.setVisibility(View.VISIBLE);
        } else {
            // With the torch hidden, a visible volume icon is moved into the placeholder; a
            // ConstraintLayout Placeholder takes over the position of the view whose id it holds.
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            torchIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void setFallbackDetail(String fallbackDetail) {
        this.fallbackDetail = fallbackDetail;
    }


    @Override
    public void stopScanAnimation() {

        // Both steps are null-guarded, so the method can be called before any start or twice in a
        // row.
        if (null != scanLine) {
            scanLine.setVisibility(View.INVISIBLE);
        }

        if (null != scanAnimator) {
            scanAnimator.cancel();
            // Clearing the field lets the next startScanAnimation build and start a new set.
            scanAnimator = null;
        }

    }


    /**
     * 更新背景渐变配色
     */
    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // Must run after attach, since it restyles the buttons found there.
        uploadConfirmBtn.setBackground(DrawableUtils.createGradientFromColors(viewColor.gradientStartColor , viewColor.gradientEndColor));
        recaptureBtn.setBackground(DrawableUtils.createRoundedStrokeDrawableFromColor(viewColor.themeColor));
        recaptureBtn.setTextColor(DrawableUtils.parseColor(viewColor.themeColor));
    }

    /**
     * @brief 设置标题
     */
    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }


    /**
     * @brief 检测结果视图是否展示
     */
    @Override
    public boolean isCheckViewShown() {
        return uploadStage;
    }

    /**
     * @brief 加载边框
     */
    @Override
    public void loadDetectOutline(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).load(url).into(outlineImg);
        }
    }

    @Override
    public GLSurfaceView getDetectSurface() {
        return detectSurface;
    }

    @Override
    public void setTitleAndSubtitle(String detectType, String detectFlag) {
        this.detectType = detectType;
        this.detectFlag = detectFlag;
    }

    /**
     * @brief 获取检测框宽
     */
    @Override
    public int getDetectAreaWidth() {
        return detectArea.getMeasuredWidth();
    }


    @Override
    public boolean isRequireLayoutShown() {
        // True while the fragment container is visible.
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 闪光灯icon
     */
    @Override
    public void setTorchOn(boolean isOn) {

        if (null == torchIcon) {
            return;
        }

        // Unlike setVolumeOn, the torch state is not stored in a field; only the icon changes, and
        // the on state also needs viewColor.
        if (isOn) {
            torchIcon.setBackground(DrawableUtils.createCircleDrawableFromColor(viewColor.themeColor));
            torchIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            torchIcon.setBackground(DrawableUtils.createCircleDrawable(Color.WHITE));
            torchIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_off);
        }

    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 静音icon控制
     */
    @Override
    public void setVoiceControlVisible(boolean visible) {
        volumeVisible = visible;
        if (visible) {
            // Same placeholder rule as setTorchIconVisible: the volume icon fills the placeholder
            // only when it is shown and the torch is not.
            if (torchIcon.getVisibility() == View.VISIBLE) {
                //闪光灯显示
                volumePlaceholder.setContentId(View.NO_ID);
            } else {
                // 闪光灯不显示
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            volumeIcon.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(View.NO_ID);
            volumeIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void startScanAnimation(int duration) {

        scanLine.setVisibility(View.VISIBLE);

        // The line moves from one detect-area height above its rest position down to 0: with a
        // measured height of 600 it runs translationY -600 to 0 once, linearly, over duration
        // milliseconds.
        int scanDetectAreaHeight = detectArea.getMeasuredHeight();
        int bottom = 0;
        int top = -scanDetectAreaHeight;

        ObjectAnimator animator = ObjectAnimator.ofFloat(scanLine, "translationY", new float[]{top, bottom}).setDuration(duration);

        // If a scan is already running, the new animator is discarded and only the visibility
        // change above takes effect.
        if (null == scanAnimator) {

            scanAnimator = new AnimatorSet();
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.play(animator);
            scanAnimator.start();
        }
    }

    @Override
    public void setRequireDetail(String detailId) {
        userId = detailId;
    }


    @Override
    public void setUploadStage(boolean showUploadStage) {

        this.uploadStage = showUploadStage;
        // The video upload branch hides the detection controls like the picture branch but leaves
        // uploadImgContainer and uploadImg untouched.
        if (showUploadStage && videoMode) {
            tipText.setVisibility(View.INVISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineRectImg.setVisibility(View.GONE);
            outlineImg.setVisibility(View.GONE);
            confirmGuideText.setText(R.string.dcf_carface_upload_page_info_video);
            if (volumeVisible && volumeOn && soundPlayer != null) {
                soundPlayer.playSound("carface_verify_video.mp3");
            }
            confirmGuideText.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            // Disabling detectArea stops its clicks from reaching onClick while the upload stage
            // is shown.
            detectArea.setEnabled(false);
        } else if (showUploadStage && !videoMode) {
            tipText.setVisibility(View.INVISIBLE);
            uploadImgContainer.setVisibility(View.VISIBLE);
            uploadImg.setVisibility(View.VISIBLE);
            confirmGuideText.setText(R.string.dcf_carface_upload_page_info_pic);
            if (volumeOn && volumeVisible && soundPlayer != null) {
                soundPlayer.playSound("carface_verify.mp3");
            }
            confirmGuideText.setVisibility(View.VISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            outlineRectImg.setVisibility(View.GONE);
            outlineImg.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);
        } else {
            // Back in the detect stage the tip is cleared directly through the view, and the
            // cached tipString is reset so the next tip is always redrawn.
            tipText.setVisibility(View.VISIBLE);

            tipText.setText("");
            tipString = null;
            uploadImgContainer.setVisibility(View.INVISIBLE);
            uploadImg.setVisibility(View.GONE);
            detectFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
            outlineRectImg.setVisibility(View.VISIBLE);
            outlineImg.setVisibility(View.VISIBLE);
            detectArea.setEnabled(true);
        }

        // The upload stage hides every fallback control; returning to detection either re-enters
        // fallback mode or restores the FAQ icon.
        if (showUploadStage) {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            shutterIcon.setVisibility(View.GONE);
        } else if (fallbackMode) {
            // This text goes straight to tipText and is not cached in tipString, which the detect
            // branch just reset to null, so any later non-null setTipText redraws.
            tipText.setText("请点击屏幕中央对焦");
            enterFallbackMode();
        } else {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            shutterIcon.setVisibility(View.GONE);
            faqIcon.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 对焦icon
     */
    @Override
    public void setFocusIconVisible(boolean visible) {
        if (focusIcon != null) {
            focusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 边框控制
     */
    @Override
    public void setOutlineVisible(boolean visible) {
        if (outlineImg != null) {
            outlineImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Formats key into formatTemplate and colors the inserted text: template "Tap %1$s now" with
     * key "here" gives "Tap here now", start 4 and end 8. The start is taken from the template, so
     * it relies on the literal %1$s and on no earlier text changing length when formatted.
     */
    public final SpannableString buildHighlightText(String hexColor, String formatTemplate, String key) {
        final String content = String.format(formatTemplate, key);
        final SpannableString spannableString = new SpannableString(content);
        final int startIndex = formatTemplate.indexOf("%1$s");
        final int endIndex = key != null ? startIndex + key.length() : startIndex;
        // hexColor goes through Color.parseColor, which throws IllegalArgumentException on a
        // malformed value.
        final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(hexColor));
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setSoundPlayer(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        // Most ids only forward to a controller callback; the shoot, FAQ and fallback ids also act
        // on this view.
        if (id == R.id.shannon_detect_flashlight_icon) {
            controller.onShow();
        } else if (id == R.id.shannon_detect_shoot_require) {
            controller.onLoadMore();

            // Any detectFlag other than "0" turns the fragment's scan on.
            boolean showScan = !detectFlag.equals("0");

            DetectFragment fragment = DetectFragment.newInstance(bizId,
                    token,
                    userId,
                    0,
                    detectType,
                    showScan,
                    controller,
                    viewColor.themeColor);
            // Replacing into the fragment container and adding to the back stack lets Back pop the
            // fragment; commitAllowingStateLoss lets the commit go through even after the activity
            // has saved its state, at the cost of that change possibly being lost on restore.
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.shannon_detection_fragment_container, fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();

        } else if (id == R.id.shannon_upload_confirm) {
            controller.onDestroy2();
        } else if (id == R.id.shannon_upload_recapture_btn) {
            controller.onRecapture();
        } else if (id == R.id.shannon_detection_quit) {
            controller.onClose();
        } else if (id == R.id.shannon_detection_detect_area) {
            controller.onRefresh();
        } else if (id == R.id.shannon_close_big_upload_img) {
            controller.onCloseBigImage();
        } else if (id == R.id.carface_transport_faq_icon) {
            // Passes the application context and whatever setFaqUrl stored, which may still be
            // null.
            FaqLauncher.open(activity.getApplicationContext(), faqUrl);
        } else if (id == R.id.shannon_detect_volume_icon) {
            controller.onNext();
        } else if (id == R.id.carface_fallback_text_area) {
            // The fallback views are switched first, then the controller gets onFallback followed
            // by onHide.
            enterFallbackMode();
            controller.onFallback();
            controller.onHide();
        } else if (id == R.id.carface_transport_shutter_icon) {
            controller.onShutter();
        }
    }


    /**
     * Needs attach first because videoView is dereferenced; the stored config also feeds the top
     * margin on a later attach.
     */
    public void setVideoOffset(TransitionConfig videoLayout) {
        this.videoLayout = videoLayout;
        videoView.setTranslationY(videoLayout.offsetY);
    }

    public void setFaqUrl(String url) {
        faqUrl = url;
    }

    public void playVideo(String localPath) {
        // The controller is attached but kept invisible, and show with Integer.MAX_VALUE keeps it
        // from timing out.
        MediaController mediaController = new MediaController(activity);
        mediaController.setVisibility(View.INVISIBLE);
        mediaController.show(Integer.MAX_VALUE);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(localPath);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the media is prepared and loops after that.
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int arg1, int arg2) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call a completion listener.
                return true;
            }
        });

    }

    public void setVideoVisible(boolean visible) {
        // Before attach the call is ignored and videoMode keeps its previous value.
        if (videoView != null) {
            if (visible) {
                videoMode = true;
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoMode = false;
                videoView.setVisibility(View.INVISIBLE);
            }
        }

    }

    public final void enterFallbackMode() {
        // fallbackMode stays true from here on, because no method in this class sets it back to
        // false.
        fallbackMode = true;
        faqIcon.setVisibility(View.GONE);
        shutterIcon.setEnabled(true);
        shutterIcon.setVisibility(View.VISIBLE);
        fallbackTextArea.setVisibility(View.GONE);
        fallbackDetailArea.setVisibility(View.VISIBLE);
        TextView fallbackDetailText = (TextView) findView(R.id.fallback_detail_text);
        // fallbackDetail must be set through setFallbackDetail beforehand so that the highlighted
        // detail text carries it.
        fallbackDetailText.setText(buildHighlightText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_detail), fallbackDetail));
    }
}
