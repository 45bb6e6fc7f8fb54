/*
 * Drives an ID-card reading guide page: init binds the views from the page layout, sends read and
 * back clicks to this handler, and horizontally positions the card image from the screen and card
 * widths. Setters fill in title, body text, button gradient and a remote card image, with bundled
 * strings for empty text. Clicks are forwarded to the GuidePageCallback given to init, so init
 * must run before any setter or click.
 */
package app.nfc.guide;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

import imageloader.ImageLoader;

import app.codec.DrawableUtils;

import we.BaseGuidePage;
import we.GuidePageCallback;

public class IdCardGuidePage extends BaseGuidePage implements View.OnClickListener{

    public TextView titleText;
    public TextView contentText;
    public Button readButton;
    public ImageView idCardImage;
    public View permissionLayout;

    /**
     * Pixel widths kept from init; cardOffset is half the space the card leaves across the screen.
     */
    public float screenWidth;
    public float cardWidth;
    public float cardOffset;

    @Override
    public int getLayout() {
        return R.layout.jalnovel_eid_activity_layout;
    }

    @Override
    public void init(Activity activity, GuidePageCallback callback) {
        super.init(activity, callback);

        permissionLayout = findView(R.id.ly_permission);

        titleText = (TextView) findView(R.id.tv_title);
        contentText = (TextView) findView(R.id.tv_content);

        View backView = findView(R.id.iv_back);
        backView.setOnClickListener(this);

        readButton = (Button) findView(R.id.tv_read_idcard);
        readButton.setOnClickListener(this);
        readButton.setVisibility(View.VISIBLE);

        idCardImage = (ImageView) findView(R.id.iv_idcard);
        idCardImage.setVisibility(View.VISIBLE);

        // Any failure here, such as the image's layout params not being FrameLayout params, is
        // swallowed and leaves the layout-file placement.
        try {
            WindowManager wm = activity.getWindowManager();
            screenWidth = wm.getDefaultDisplay().getWidth();
            cardWidth = activity.getResources().getDimension(R.dimen.eid_idcard_width);
            cardOffset = (screenWidth - cardWidth) / 2;


            //根据屏幕和图片宽度，设置右边距，以保证图片在屏幕中居中
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
            // Adding 0.5 before the int cast rounds the positive offset, e.g. screen 1081, card
            // 800: offset 140.5 becomes a 141 px margin.
            params.rightMargin = (int) (cardOffset + 0.5f);
            idCardImage.setLayoutParams(params);

        }catch (Throwable e){
        }

    }

    @Override
    public void loadCardImage(String url) {

        ImageLoader.with(this.activity).load(url).into(idCardImage);
    }

    @Override
    public void setButtonColor(GuideResponseResult.ViewColor color) {
        // color must not be null; its two gradient colors build the button background.
        readButton.setBackground(DrawableUtils.createGradientFromColors(color.gradientStartColor, color.gradientEndColor));
    }

    @Override
    public void setTitleText(String text) {
        // Null or empty text shows the bundled default title instead.
        titleText.setText(TextUtils.isEmpty(text) ? activity.getResources().getString(R.string.safety_jalnovel_eid_default_page_title) :
                text);
    }

    @Override
    public void setContentText(String text) {
        // Same null-or-empty fallback, using its own default string resource.
        contentText.setText(TextUtils.isEmpty(text) ? activity.getResources().getString(R.string.safety_jalnovel_eid_please_prepare_idcard) :
                text);
    }

    public void setPermissionVisible(boolean visible) {
        permissionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Views other than the read button and back icon are ignored.
        int id = v.getId();
        if(R.id.tv_read_idcard == id){
            callback.onReadIdCardClick();
        }else if(R.id.iv_back == id){
            callback.onBackClick();
        }
    }
}
