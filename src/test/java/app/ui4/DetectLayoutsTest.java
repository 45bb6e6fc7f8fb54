/*
 * Builds each detection page inside a plain AppCompatActivity with a proxy controller that records
 * method names. It clicks the page's controls in a set order and compares the recorded calls. It
 * then toggles the page's panels and reads back visibility, text and the idle or shown state.
 */
package app.ui4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The identity check's landscape and portrait detection pages, drawn into their activity: each
 * control reaches its controller event, the check (upload) view and the requirements take the
 * place of the camera controls, and the landscape page's top-right slot gets its camera icon back
 * when the upload view is reset.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectLayoutsTest {
    /**
     * Names of controller methods in the order the proxy received them; both tests assert the
     * whole list.
     */
    private final List<String> calls = new ArrayList<>();

    private PageController controller() {
        // Every PageController method is answered by this handler, which logs the method name and
        // returns null, so no real controller logic runs.
        return (PageController) Proxy.newProxyInstance(PageController.class.getClassLoader(),
                new Class<?>[]{PageController.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }

    /**
     * Theme and gradient colours as hex strings, the form applyViewColor is given.
     */
    private static GuideResponseResult.ViewColor color() {
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        color.themeColor = "#3D8BFF";
        color.gradientStartColor = "#3D8BFF";
        color.gradientEndColor = "#5CA0FF";
        return color;
    }

    private static void click(AppCompatActivity activity, int... ids) {
        // Clicks run in argument order, so the recorded calls line up one-to-one with the ids.
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void landscapePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HorizontalDetectView page = new HorizontalDetectView();
        page.attach(activity, controller());
        page.applyViewColor(color());

        click(activity, R.id.rl_close, R.id.img_title_camera, R.id.torch_control_detect, R.id.voice_control_detect,
                R.id.hktaxi_detect_rect, R.id.btn_upload, R.id.btn_recapture, R.id.camera_control,
                R.id.capture_require_close, R.id.img_close_big_image);
        // Matched by position: img_title_camera gives onLoadMore, the torch gives onShow, the
        // voice control gives onNext, the detect rect gives onRefresh and btn_upload gives
        // onDestroy2.
        assertEquals(List.of("onClose", "onLoadMore", "onShow", "onNext", "onRefresh", "onDestroy2", "onRecapture",
                "onCameraControl", "onCaptureRequireClose", "onCloseBigUpload"), calls);

        // The page is idle only while neither the check view nor the requirements layout is shown;
        // showing the check view also hides the title text.
        assertTrue(page.isIdle());
        page.setCheckViewVisible(true);
        assertFalse(page.isIdle());
        assertEquals(View.GONE, page.titleText.getVisibility());
        page.setCheckViewVisible(false);
        page.setRequireLayoutVisible(true);
        assertFalse(page.isIdle());

        View feedback = new View(activity);
        // replaceRightTopView hands back the view it displaced, the title camera, which then
        // counts as detached.
        assertSame(page.titleCamera, page.replaceRightTopView(feedback));
        assertTrue(page.isTitleCameraDetached());
        // Custom upload text is set first, so resetToUpload can be seen restoring the default
        // upload and recapture strings as well as reattaching the camera.
        page.setUploadText("提交反馈");
        page.resetToUpload();
        assertFalse(page.isTitleCameraDetached());
        assertEquals(activity.getString(R.string.safety_jalnovel_confirm_upload), page.uploadButton.getText().toString());
        assertEquals(activity.getString(R.string.safety_jalnovel_recapture), page.recaptureButton.getText().toString());
    }

    @Test
    public void portraitPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VerticalDetectView page = new VerticalDetectView();
        page.attach(activity, controller());
        page.applyViewColor(color());

        click(activity, R.id.vertical_btn_takephoto, R.id.close, R.id.shoot_require, R.id.btn_volume, R.id.btn_torch,
                R.id.vertical_detect_rect, R.id.capture_require_close, R.id.btn_zoom_in, R.id.close_big_upload_img,
                R.id.use_current_pic, R.id.recapture);
        // Here shoot_require gives onLoadMore, btn_volume gives onNext, btn_torch gives onShow,
        // btn_zoom_in gives onCancel and use_current_pic gives onDestroy2.
        assertEquals(List.of("onTakePhoto", "onClose", "onLoadMore", "onNext", "onShow", "onRefresh",
                "onCaptureRequireClose", "onCancel", "onCloseBigUpload", "onDestroy2", "onRecapture"), calls);

        assertTrue(page.isDetectShown());
        // Showing the confirm-upload view switches the page from detect to check and hides the
        // volume and torch row; hiding the view brings the row back.
        page.setConfirmUploadVisible(true);
        assertTrue(page.isCheckViewShown());
        assertFalse(page.isDetectShown());
        assertEquals(View.GONE, activity.findViewById(R.id.volume_and_torch_icon).getVisibility());
        page.setConfirmUploadVisible(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.volume_and_torch_icon).getVisibility());

        page.setTipText("请对准证件");
        assertEquals("请对准证件", ((TextView) activity.findViewById(R.id.detect_tip)).getText().toString());
        // A null tip hides the tip view rather than showing empty text.
        page.setTipText(null);
        assertEquals(View.GONE, activity.findViewById(R.id.detect_tip).getVisibility());
    }
}
