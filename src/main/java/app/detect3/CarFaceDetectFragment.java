/*
 * Runs the car-face capture screen. attach() binds the layout's views and registers this class as
 * their click listener; onClick() turns taps into calls on the page controller. The controller
 * then calls the setters here to switch between the detect page, the upload page, the fallback
 * manual-shutter mode, a looping video guide, the torch and volume toggles, and a scan animation.
 * The flags videoMode, uploadMode, fallbackShown, voiceToggleOpen and volumeIconShowing are shared
 * between methods and decide what setUploadPageShown shows and plays. attach() must run before the
 * view setters, and applyViewColor() before setTorchOn(true), setVolumeOn(true) or a shoot-require
 * tap, because those read viewColor.themeColor.
 */
package app.detect3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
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
import android.widget.LinearLayout;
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

import app.ui4.BaseDetectFragment;

import app.ui4.PageController;

import dz.FaqLauncher;

import imageloader.ImageLoader;

public class CarFaceDetectFragment extends BaseDetectFragment implements View.OnClickListener {
    public View transportDetectView;
    public View shutterIcon;
    public View fallbackDetailArea;
    public View fallbackTextArea;
    public TextView pageTitle;
    public GLSurfaceView previewSurface;
    public ImageView outlineRect;
    public HollowEffectView hollowEffectView;
    public ImageView setting;
    public View detectArea;
    public ImageView quitView;
    public VideoView videoView;
    public ImageView guideImage;
    public View uploadingAreaVideo;
    public SoundPlayer audioPlayer;
    public View functionArea;
    public View uploadFunctionArea;
    public ImageView detectUploadImage;
    public View uploadContainer;
    public TextView uploadInfoText;
    public TextView faqIcon;
    public TextView errorTipText;
    public TextView tipText;
    public ImageView scanImage;
    public ImageView scanToUploadIcon;
    public View bigUploadContainer;
    public TextView recaptureBtn, uploadConfirmFirst;

    /**
     * Set only by setVideoVisible, and only when videoView exists; it picks which of the two
     * upload layouts setUploadPageShown(true) builds.
     */
    public boolean videoMode = false;
    /**
     * Set by setVoiceControlVisible; an upload-page sound plays only when this, voiceToggleOpen
     * and a non-null audioPlayer all hold.
     */
    public boolean volumeIconShowing;
    public boolean voiceToggleOpen;
    public boolean largeViewEnabled;   // 开启大图查看功能
    public boolean uploadMode;   // 展示上传提交界面
    /**
     * Becomes true in showFallback and is never reset in this class, so every later return to the
     * detect page re-enters fallback mode and showFallbackGuide forwards to the controller instead
     * of showing the prompt again.
     */
    public boolean fallbackShown = false;

    public ImageView largeViewBtn;
    public LinearLayout largeViewDetectArea;

    /**
     * attach() reads endY from this for the video top margin only when a config is already
     * present; setCameraConfig() applies offsetY.
     */
    public TransitionConfig cameraConfig;

    public GuideResponseResult.ViewColor viewColor;
    /**
     * Non-null from the first startScanAnimation until stopScanAnimation; while it is non-null,
     * further start calls do not play anything.
     */
    public AnimatorSet scanAnimatorSet;
    /**
     * Last translation given to the focus icon on ACTION_DOWN, kept in focusView's own offset
     * space.
     */
    public float touchX;
    public float touchY;
    public ImageView focusView;
    public String pageTag;
    public String verifyToken;
    public String videoPath;
    public String title;
    public String faqLink;
    public Bitmap bitmapShot;
    public String bizId;
    public int caseId;
    public String tipContent;
    public String subTitle;
    public String uploadTip;
    public String sessionId;

    /**
     * Prepares the guide video from videoPath, so setVideoPath must come before
     * setVideoVisible(true). The error listener returns true, which tells VideoView the error is
     * handled and so suppresses its default error dialog.
     */
    public final void setupVideoView() {
        // The controller is attached but made invisible and shown with the longest timeout, so no
        // playback controls appear over the guide.
        MediaController mediaController = new MediaController(activity);
        mediaController.setVisibility(View.INVISIBLE);
        mediaController.show(Integer.MAX_VALUE);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts only once the media is prepared, and looping is set on that same
                // player so the guide repeats.
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return true;
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.carface_detect_layout;
    }

    @Override
    public void attach(FragmentActivity activity, PageController pagePresenter) {
        super.attach(activity, pagePresenter);

        previewSurface = findView(R.id.carface_detection_real_rect);
        mShootSetting = findView(R.id.carface_detect_flashlight_icon);
        mShootSetting.setOnClickListener(this);
        setting = findView(R.id.carface_detect_volume_icon);
        setting.setOnClickListener(this);
        mVolumePlaceholder = findView(R.id.volume_placeholder);
        mScanRequire = findView(R.id.carface_detect_shoot_require);
        mScanRequire.setOnClickListener(this);
        focusView = findView(R.id.detection_focus_icon);
        pageTitle = findView(R.id.carface_detect_page_title);
        guideImage = findView(R.id.carface_guide_image);
        guideImage.setVisibility(View.VISIBLE);
        // Inflated with no parent, so this view is not added to the screen here.
        transportDetectView = activity.getLayoutInflater().inflate(R.layout.carface_transport_detect_layout, null);
        tipText = findView(R.id.carface_detect_tip);
        tipText.setVisibility(View.VISIBLE);
        // Seeds tipContent with the layout's initial tip so that setTipText's change check
        // compares against what is already on screen.
        tipContent = tipText.getText() != null ? tipText.getText().toString() :
                null;

        detectUploadImage = findView(R.id.carface_big_upload_img);
        scanImage = findView(R.id.carface_detection_recording_scan);
        hollowEffectView = findView(R.id.vertical_detection_hollow_effect_view);
        detectArea = findView(R.id.carface_detection_detect_area);
        detectArea.setOnClickListener(this);
        detectArea.setEnabled(true);

        scanToUploadIcon = findView(R.id.carface_upload_img);
        outlineRect = findView(R.id.carface_detect_outline_rect);
        largeViewDetectArea = findView(R.id.ll_view_large);
        largeViewDetectArea.setOnClickListener(this);

        uploadInfoText = findView(R.id.confirm_guide_text);
        functionArea = findView(R.id.carface_detect_function_area);
        uploadFunctionArea = findView(R.id.carface_upload_function_area);
        bigUploadContainer = findView(R.id.carface_big_upload_img_container);
        bigUploadContainer.findViewById(R.id.carface_close_big_upload_img).setOnClickListener(this);
        uploadConfirmFirst = findView(R.id.carface_upload_confirm);
        uploadConfirmFirst.setOnClickListener(this);
        recaptureBtn = findView(R.id.carface_upload_recapture_btn);
        recaptureBtn.setOnClickListener(this);

        fragmentContainer = findView(R.id.carface_detection_fragment_container);
        quitView = findView(R.id.carface_detection_quit);
        quitView.setOnClickListener(this);
        // The hollow overlay is cut around detectArea; false is passed through as given.
        hollowEffectView.setTargetView(detectArea, false);
        uploadContainer = findView(R.id.upload_img_container);
        faqIcon = findView(R.id.carface_faq_icon);
        faqIcon.setOnClickListener(this);
        videoView = findView(R.id.carface_video_view);
        // The cast assumes videoView sits directly in a RelativeLayout; endY is truncated to whole
        // pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        if (cameraConfig != null) {
            layoutParams.topMargin = (int) cameraConfig.endY;
        }

        // Moves the focus icon so that it is centered on the touch point
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_DOWN moves the icon; moves and lifts are ignored.
                int action = event.getActionMasked();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        final int iconLeft = focusView.getLeft();
                        final int iconTop = focusView.getTop();

                        final int iconWidth = focusView.getWidth();
                        final int iconHeight = focusView.getHeight();

                        // Shifts the touch point by half the icon size so the icon's centre, not
                        // its corner, lands on the finger. Example: a 40x40 icon at left 100, top
                        // 200, touched at (300, 400): eventX = 280 and eventY = 380, so touchX =
                        // 180 and touchY = 180, which moves the icon's left edge to 280 and its
                        // centre to 300. This assumes detectArea and the icon's parent share an
                        // origin.
                        final float eventX = event.getX() - iconWidth / 2f;
                        final float eventY = event.getY() - iconHeight / 2f;

                        touchX = eventX - iconLeft;
                        touchY = eventY - iconTop;
                        focusView.setTranslationX(touchX);
                        focusView.setTranslationY(touchY);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so detectArea's click listener
                // still fires and onClick reaches controller.onRefresh().
                return false;
            }
        });

        fallbackTextArea = findView(R.id.carface_fallback_text_area);
        fallbackTextArea.setOnClickListener(this);
        fallbackDetailArea = findView(R.id.carface_fallback_detail_area);
        fallbackDetailArea.setVisibility(View.GONE);

        shutterIcon = findView(R.id.carface_transport_shutter_icon);
        shutterIcon.setOnClickListener(this);
        shutterIcon.setVisibility(View.GONE);
    }

    /**
     * Switches to manual-shutter mode: hides the FAQ link and the tap prompt, and shows the
     * enabled shutter and the detail panel. The detail panel's text is filled with
     * fallbackDetailText in the accent colour; if that is null, format prints "null" and the span
     * is empty.
     */
    private void showFallback() {
        fallbackShown = true;

        faqIcon.setVisibility(View.GONE);

        shutterIcon.setEnabled(true);
        shutterIcon.setVisibility(View.VISIBLE);
        fallbackTextArea.setVisibility(View.GONE);

        fallbackDetailArea.setVisibility(View.VISIBLE);
        TextView text = findView(R.id.fallback_detail_text);
        String fullText = activity.getResources().getString(R.string.dcf_car_fallback_detail);
        String colorText = fallbackDetailText;
        SpannableString ss = buildColoredText("#FF7E33", fullText, colorText);
        text.setText(ss);
    }

    /**
     * Inserts colorText into a template and colours exactly the inserted part. Precondition: the
     * template contains "%1$s" and nothing before it changes length when formatted; if the
     * placeholder is missing, start is -1 and setSpan rejects the range. Example: "Tap %1$s now"
     * with "here" gives start 4, end 8, and colours "here" in "Tap here now".
     */
    private SpannableString buildColoredText(String colorString, String fullString,
                                             String colorText) {
        String wholeText = String.format(fullString, colorText);
        SpannableString ss = new SpannableString(wholeText);

        int start = fullString.indexOf("%1$s");
        int end = start;
        // A null colorText leaves a zero-length span, so nothing is coloured.
        if (colorText != null) {
            end = start + colorText.length();
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colorString));
        ss.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }


    /**
     * Routes each tap by view id; every branch except the FAQ link notifies the controller, and
     * two branches also change the UI locally.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.carface_detect_flashlight_icon) {
            controller.onShow();
        } else if (v.getId() == R.id.carface_detect_shoot_require) {
            controller.onLoadMore();
            // loadExample is true only when subTitle is neither empty nor "0". Examples: null
            // gives false, "0" gives false, "1" gives true.
            boolean loadExample = !TextUtils.isEmpty(subTitle);
            if (loadExample && "0".equals(subTitle)) {
                loadExample = false;
            }
            // Reads viewColor.themeColor, so applyViewColor must already have run.
            DetectFragment fragment = DetectFragment.newInstance(verifyToken, bizId,
                    sessionId, 0, title, loadExample, controller, viewColor.themeColor);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.carface_detection_fragment_container, fragment);
            // Adding to the back stack lets Back pop the detail page. commitAllowingStateLoss
            // avoids an exception when the tap arrives after the activity's state has been saved.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else if (v.getId() == R.id.carface_detect_volume_icon) {
            controller.onNext();
        } else if (v.getId() == R.id.carface_upload_confirm) {
            controller.onDestroy2();
        } else if (v.getId() == R.id.carface_upload_recapture_btn) {
            controller.onRecapture();
        } else if (v.getId() == R.id.carface_detection_quit) {
            controller.onClose();
        } else if (v.getId() == R.id.carface_detection_detect_area) {
            controller.onRefresh();
        } else if (v.getId() == R.id.carface_faq_icon) {
            FaqLauncher.launch(activity.getApplicationContext(), faqLink);
        } else if (v.getId() == R.id.carface_close_big_upload_img) {
            controller.onCloseBigImage();
        } else if (v.getId() == R.id.carface_fallback_text_area) {
            // Shows the fallback UI locally before the controller is told, so fallbackShown is
            // already true when the controller reacts.
            showFallback();
            controller.onFallback();
            controller.onHide();
        } else if (v.getId() == R.id.carface_transport_shutter_icon) {
            controller.onShutter();
        } else if (v.getId() == R.id.ll_view_large) {
            controller.onCancel();
        }
    }

    /**
     * Keeps the colour set, because the torch, volume and shoot-require handlers read themeColor
     * from it later; it also restyles both upload-page buttons.
     */
    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        uploadConfirmFirst.setBackground(DrawableUtils.createGradientFromColors(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureBtn.setBackground(DrawableUtils.createRoundedStrokeDrawableFromColor(viewColor.themeColor));
        ColorStateList colorStateList = ColorStateList.valueOf(DrawableUtils.parseColor(viewColor.themeColor));
        recaptureBtn.setTextColor(colorStateList);
    }

    /**
     * Needs videoView, so it must run after attach(); only offsetY is applied here.
     */
    public void setCameraConfig(TransitionConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
        videoView.setTranslationY(cameraConfig.offsetY);
    }

    @Override
    public void loadRequireExampleImage(String imageUrl) {
        verifyToken = imageUrl;

    }


    @Override
    public void setTitleAndSubtitle(String title, String subtitle) {
        this.title = title;
        this.subTitle = subtitle;
    }

    @Override
    public boolean isRequireLayoutShown() {
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setFragmentContainerVisible(boolean visible) {
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void setRequireDetail(String s) {
        sessionId = s;
    }

    @Override
    public void setBigImageVisible(boolean isShow) {
        if (bigUploadContainer != null) {
            bigUploadContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }


    }

    @Override
    public void setBigUploadImage(Bitmap bitmap) {
        if (detectUploadImage != null) {
            detectUploadImage.setImageBitmap(bitmap);
        }

    }

    @Override
    public void getSurfaceLocation(int[] point) {
        previewSurface.getLocationInWindow(point);
    }

    @Override
    public void getDetectAreaLocation(int[] point) {
        detectArea.getLocationInWindow(point);
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return previewSurface;
    }


    @Override
    public void setBizId(String id) {
        bizId = id;
    }

    public void setLargeViewEnabled(boolean enabled) {
        largeViewEnabled = enabled;
        largeViewDetectArea.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isUploadPageShown() {
        return uploadMode;
    }

    @Override
    public boolean isDetectPageShown() {
        return !isUploadPageShown();
    }

    /**
     * Builds one of three layouts: video upload, picture upload, or the detect page. The video
     * branch leaves uploadContainer and the captured-image icon as they were, while the picture
     * branch shows both. Either upload branch disables detectArea, so taps there stop refreshing
     * until the detect page returns.
     */
    @Override
    public void setUploadPageShown(boolean isShow) {

        uploadMode = isShow;
        if (isShow && videoMode) {
            tipText.setVisibility(View.INVISIBLE);
            functionArea.setVisibility(View.GONE);
            outlineRect.setVisibility(View.GONE);
            guideImage.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
            uploadInfoText.setText(R.string.dcf_carface_upload_page_info_video);
            // The prompt sound plays only if the volume icon is on screen, voice is toggled on,
            // and a player has been supplied.
            if (volumeIconShowing && voiceToggleOpen && audioPlayer != null) {
                audioPlayer.playSound("carface_verify_video.mp3");
            }
            uploadInfoText.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);

        } else if (isShow && !videoMode) {
            tipText.setVisibility(View.INVISIBLE);
            uploadContainer.setVisibility(View.VISIBLE);
            scanToUploadIcon.setVisibility(View.VISIBLE);
            uploadInfoText.setText(R.string.dcf_carface_upload_page_info_pic);
            if (voiceToggleOpen && volumeIconShowing && audioPlayer != null) {
                audioPlayer.playSound("carface_verify.mp3");
            }
            uploadInfoText.setVisibility(View.VISIBLE);

            functionArea.setVisibility(View.GONE);
            outlineRect.setVisibility(View.GONE);
            guideImage.setVisibility(View.GONE);

            uploadFunctionArea.setVisibility(View.VISIBLE);
            detectArea.setEnabled(false);
        } else {
            // 初始状态
            tipText.setVisibility(View.VISIBLE);
            tipText.setText("");

            uploadContainer.setVisibility(View.INVISIBLE);
            scanToUploadIcon.setVisibility(View.GONE);
            functionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
            uploadInfoText.setVisibility(View.GONE);

            guideImage.setVisibility(View.VISIBLE);
            outlineRect.setVisibility(View.VISIBLE);

            detectArea.setEnabled(true);
        }

        // Fallback widgets are always hidden on the upload page. On the detect page they are
        // rebuilt through showFallback when fallback mode was entered earlier, and otherwise
        // hidden, with the FAQ link shown instead.
        if (isShow) {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            shutterIcon.setVisibility(View.GONE);
        } else {
            if (fallbackShown) {
                // Set after the initial-state branch has cleared the tip, so in fallback mode this
                // text replaces the blank.
                tipText.setText("请点击屏幕中央对焦");

                showFallback();
            } else {
                fallbackDetailArea.setVisibility(View.GONE);
                fallbackTextArea.setVisibility(View.GONE);
                shutterIcon.setVisibility(View.GONE);

                faqIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Does nothing when videoView is missing, so videoMode stays unchanged. Each true call re-runs
     * setupVideoView from the current videoPath.
     */
    public void setVideoVisible(boolean show) {
        if (videoView != null) {
            if (show) {
                videoMode = true;
                setupVideoView();
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoMode = false;
                videoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;

    }

    @Override
    public void setTorchOn(boolean open) {
        if (mShootSetting == null) {
            return;
        }
        // When on, the button is filled with the theme colour, which needs applyViewColor first;
        // when off, it returns to a white circle.
        if (open) {
            mShootSetting.setBackground(DrawableUtils.createCircleDrawableFromColor(viewColor.themeColor));
            mShootSetting.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            mShootSetting.setBackground(DrawableUtils.createCircleDrawable(Color.WHITE));
            mShootSetting.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_off);
        }
    }

    /**
     * The Placeholder holds the volume icon only when the torch button is hidden. setContentId(-1)
     * empties it, so the icon keeps its own spot. Example: torch GONE and voice visible puts the
     * volume icon in the placeholder's position.
     */
    @Override
    public void setVoiceControlVisible(boolean visible) {
        volumeIconShowing = visible;
        if (visible) {
            if (mShootSetting.getVisibility() == View.VISIBLE) {
                mVolumePlaceholder.setContentId(-1);
            } else {
                mVolumePlaceholder.setContentId(setting.getId());
            }
            setting.setVisibility(View.VISIBLE);
        } else {
            mVolumePlaceholder.setContentId(-1);
            setting.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchVisible(boolean visible) {
        // Showing the torch empties the placeholder. Hiding it moves a visible volume icon into
        // the placeholder, which mirrors setVoiceControlVisible.
        if (visible) {
            mVolumePlaceholder.setContentId(-1);
            mShootSetting.setVisibility(View.VISIBLE);
        } else {
            if (setting.getVisibility() == View.VISIBLE) {
                mVolumePlaceholder.setContentId(setting.getId());
            }
            mShootSetting.setVisibility(View.GONE);
        }
    }


    @Override
    public void setVolumeOn(boolean open) {
        if (setting == null) {
            return;
        }
        // Records the toggle that setUploadPageShown checks before playing a sound; the early
        // return above skips recording it when the button is absent.
        voiceToggleOpen = open;
        if (open) {
            setting.setBackground(DrawableUtils.createCircleDrawableFromColor(viewColor.themeColor));
            setting.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            setting.setBackground(DrawableUtils.createCircleDrawable(Color.WHITE));
            setting.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_off);
        }

    }

    @Override
    public int getSurfaceWidth() {
            return previewSurface.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
            return previewSurface.getMeasuredHeight();
    }

    @Override
    public int getDetectRectWidth() {
        return detectArea.getMeasuredWidth();
    }

    @Override
    public int getDetectRectHeight() {
        return detectArea.getMeasuredHeight();
    }

    @Override
    public int getContainerId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    @Override
    public View getDetectRect() {
        return detectArea;
    }

    @Override
    public void loadDetectFrame(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(activity).load(imageUrl).into(outlineRect);
        }
    }

    @Override
    public void loadDetectOutline(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(activity).load(imageUrl).into(guideImage);
        }

    }


    @Override
    public void setTipText(String text) {
        // A null-safe "differs" test: the text is rewritten only when it changed. Example: "A"
        // then "A" skips; null then null skips; "A" then null rewrites. Visibility is always
        // recomputed: an empty or null text hides the tip.
        if ((tipContent != null && !tipContent.equals(text)) || (text != null && !text.equals(tipContent))) {
            TextView editText = tipText;
            tipContent = text;
            editText.setText(text);
        }

        if (!TextUtils.isEmpty(text)) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAbnormal(boolean abnormal) {
    }

    @Override
    public void startScanAnimation(int durationInMilliseconds) {
        scanImage.setVisibility(View.VISIBLE);
        int offsetHeight = -detectArea.getMeasuredHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(scanImage, "translationY", offsetHeight, 0).setDuration(durationInMilliseconds);//向下滑动
        // Only the first call plays. The set stays non-null after the animation ends, so
        // stopScanAnimation must run before another scan can start.
        if (scanAnimatorSet == null) {
            scanAnimatorSet = new AnimatorSet();
            scanAnimatorSet.setInterpolator(new LinearInterpolator());//设置是线性的
            scanAnimatorSet.play(animator);
            scanAnimatorSet.start();
        }

    }

    @Override
    public void showCapturedImage(Bitmap bitmap) {
        if (scanToUploadIcon != null) {
            if (largeViewEnabled) {
                scanToUploadIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                scanToUploadIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            scanToUploadIcon.setImageBitmap(bitmap);
        }

    }

    @Override
    public void showFallbackGuide() {
        if (fallbackShown) {
            controller.onFallback();
        } else {
            fallbackTextArea.setEnabled(true);
            fallbackTextArea.setVisibility(View.VISIBLE);
            TextView fallbackGuideText = findView(R.id.fallback_text_front);
            String fullText = activity.getResources().getString(R.string.dcf_car_fallback_guide_text);
            String colorText = "请点击此处";
            SpannableString ss = buildColoredText("#FF7E33", fullText, colorText);
            fallbackGuideText.setText(ss);
        }
    }

    @Override
    public void stopScanAnimation() {
        if (scanAnimatorSet != null) {
            scanImage.setVisibility(View.INVISIBLE);
            scanAnimatorSet.cancel();
            scanAnimatorSet = null;
        }

    }

    @Override
    public void setFocusIconVisible(boolean isShow) {
        if (focusView != null) {
            focusView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setFaqUrl(String url) {
        faqLink = url;
    }

    @Override
    public void setFallbackDetailText(String content) {
        fallbackDetailText = content;
    }

    @Override
    public void setPageTitle(String content) {
        pageTitleText = content;
        pageTitle.setText(content);
    }

    public String pageTitleText;
    public String fallbackDetailText;
    public TextView scanTv;
    /**
     * Torch button, found in attach(); its visibility also steers the volume Placeholder.
     */
    public ImageView mShootSetting;
    /**
     * ConstraintLayout slot that the volume icon moves into when the torch button is hidden.
     */
    public Placeholder mVolumePlaceholder;
    /**
     * Hosts the DetectFragment opened from the shoot-require tap; its visibility is what
     * isRequireLayoutShown reports.
     */
    public View fragmentContainer;
    public ImageView mScanRequire;
    public TextView title1;

    /**
     * Until a player is supplied, the upload pages stay silent.
     */
    public void setAudioPlayer(SoundPlayer soundPlayer) {
        this.audioPlayer = soundPlayer;
    }

}
