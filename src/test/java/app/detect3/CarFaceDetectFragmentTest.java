/*
 * Drives the car-face page through a real activity under Robolectric. The page controller is a
 * dynamic proxy that only records the names of the methods called on it. Each test builds the page
 * with show(), acts on its views or public setters, then compares the recorded calls in order, so
 * the list order is part of every assertion. Fragment transactions and posted work run only when
 * idle() drains the main looper, which is why checks of the requirements overlay follow it.
 */
package app.detect3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.carface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.ui4.PageController;

/**
 * The car-face detection page, added to its activity as a fragment: its controls reach the page
 * controller, it switches between the camera and the upload confirmation, opens the shooting
 * requirements over the camera, and keeps the manual shutter once the driver has chosen it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarFaceDetectFragmentTest {
    /**
     * Shared by show()'s proxy and the assertions; JUnit builds a new test instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The controller is set before the fragment is committed and the colours are applied only
     * after commitNow(). commitNow() runs the fragment's view creation at once, so requireView()
     * works as soon as show() returns.
     */
    private CarFaceDetectFragment show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CarFaceDetectFragment page = new CarFaceDetectFragment();
        // Every controller method records its name and returns null, so the proxy only suits
        // methods with void or reference results; a primitive return type would fail when the null
        // is unboxed.
        page.setController((PageController) Proxy.newProxyInstance(PageController.class.getClassLoader(),
                new Class<?>[]{PageController.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        color.themeColor = "#FF7E33";
        color.gradientStartColor = "#FF5A00";
        color.gradientEndColor = "#FF9A00";
        page.applyViewColor(color);
        return page;
    }

    /**
     * Runs everything queued on Robolectric's paused main looper, including fragment transactions
     * that are not committed at once, such as adding and removing the requirements overlay.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void controlsReachControllerAndUploadPageComesAndGoes() {
        CarFaceDetectFragment page = show();
        View root = page.requireView();

        // These two clicks must give onClose and then onRefresh, in that order, before anything
        // else is recorded.
        root.findViewById(R.id.carface_detection_quit).performClick();
        root.findViewById(R.id.carface_detection_detect_area).performClick();
        assertEquals(List.of("onClose", "onRefresh"), calls);

        // Title, example image and detail are set before the requirements button is pressed, and
        // the overlay is expected to show those values.
        page.setTitleAndSubtitle("车头照片", "0");
        page.loadRequireExampleImage("https://img.example/front.png");
        page.setRequireDetail("车牌清晰可见");
        root.findViewById(R.id.carface_detect_shoot_require).performClick();
        idle();
        // The overlay is found by container id in the page's parent fragment manager, not in the
        // page's child manager.
        Fragment require = page.getParentFragmentManager().findFragmentById(R.id.carface_detection_fragment_container);
        View requireView = require.requireView();
        assertEquals("车头照片", ((TextView) requireView.findViewById(R.id.carface_require_title)).getText().toString());
        assertEquals("车牌清晰可见", ((TextView) requireView.findViewById(R.id.carface_require_detail)).getText().toString());
        // A subtitle of "0" asks for no example picture.
        assertEquals(View.GONE, requireView.findViewById(R.id.carface_require_example_img).getVisibility());
        // Confirming removes the overlay once the looper idles. The list then grows by onLoadMore
        // from the requirements button and onBack from the confirm button.
        requireView.findViewById(R.id.carface_require_confirm).performClick();
        idle();
        assertNull(page.getParentFragmentManager().findFragmentById(R.id.carface_detection_fragment_container));
        assertEquals(List.of("onClose", "onRefresh", "onLoadMore", "onBack"), calls);

        // Showing the upload page swaps the two function areas, puts the upload-info string in the
        // guide text and disables the detect area, so a tap there can no longer reach onRefresh.
        page.setUploadPageShown(true);
        assertTrue(page.isUploadPageShown());
        assertEquals(View.VISIBLE, root.findViewById(R.id.carface_upload_function_area).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.carface_detect_function_area).getVisibility());
        assertEquals(page.getString(R.string.dcf_carface_upload_page_info_pic),
                ((TextView) root.findViewById(R.id.confirm_guide_text)).getText().toString());
        assertFalse(root.findViewById(R.id.carface_detection_detect_area).isEnabled());
        root.findViewById(R.id.carface_upload_recapture_btn).performClick();
        root.findViewById(R.id.carface_upload_confirm).performClick();
        // subList(4, 6) skips the four calls recorded above: recapture reports onRecapture and
        // confirm reports onDestroy2.
        assertEquals(List.of("onRecapture", "onDestroy2"), calls.subList(4, 6));

        // Hiding the upload page restores the detect state, including the FAQ icon and the
        // re-enabled detect area.
        page.setUploadPageShown(false);
        assertTrue(page.isDetectPageShown());
        assertEquals(View.VISIBLE, root.findViewById(R.id.carface_detect_function_area).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.carface_faq_icon).getVisibility());
        assertTrue(root.findViewById(R.id.carface_detection_detect_area).isEnabled());
    }

    @Test
    public void manualShutterStaysAfterRecapture() {
        CarFaceDetectFragment page = show();
        View root = page.requireView();
        // The detail text set here is shown later with a fixed suffix after a comma, once manual
        // shooting is chosen.
        page.setFallbackDetailText("对准车头");

        // The first request shows the tappable fallback guide with its fixed prompt; nothing
        // reaches the controller yet.
        page.showFallbackGuide();
        View guide = root.findViewById(R.id.carface_fallback_text_area);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("无法自动识别？请点击此处手动拍摄",
                ((TextView) root.findViewById(R.id.fallback_text_front)).getText().toString());

        // Tapping the guide reports onFallback and then onHide, shows the manual shutter and hides
        // the FAQ icon, as the next assertions require.
        guide.performClick();
        assertEquals(List.of("onFallback", "onHide"), calls);
        assertEquals(View.VISIBLE, root.findViewById(R.id.carface_transport_shutter_icon).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.carface_faq_icon).getVisibility());
        assertEquals("对准车头，对准后点击下方按钮拍摄",
                ((TextView) root.findViewById(R.id.fallback_detail_text)).getText().toString());

        // The shutter hides with the upload page and returns when it closes, together with the
        // focus tip, because the manual choice is kept.
        page.setUploadPageShown(true);
        assertEquals(View.GONE, root.findViewById(R.id.carface_transport_shutter_icon).getVisibility());
        page.setUploadPageShown(false);
        assertEquals(View.VISIBLE, root.findViewById(R.id.carface_transport_shutter_icon).getVisibility());
        assertEquals("请点击屏幕中央对焦", ((TextView) root.findViewById(R.id.carface_detect_tip)).getText().toString());

        // Asked again once the shutter shows, the page goes straight to the controller.
        page.showFallbackGuide();
        // A tap on the manual shutter reports onShutter to the controller.
        root.findViewById(R.id.carface_transport_shutter_icon).performClick();
        assertEquals(List.of("onFallback", "onHide", "onFallback", "onShutter"), calls);
    }
}
