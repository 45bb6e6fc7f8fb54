/*
 * Attaches DetectView straight to an activity with attach(), which takes the recording controller
 * proxy and puts the page's root view in the content frame. One test takes the page from the
 * requirements overlay to quit. It then goes through the upload stage with a sound player backed
 * by a list. Controller calls and played file names are both checked in order.
 */
package app.detect3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * The transport detection page, drawn into its activity: its controls reach the page controller,
 * the requirements open over the camera, and the upload stage swaps the controls and plays the
 * confirmation prompt only when the voice is shown and on.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectViewTest {
    @Test
    public void pageRoutesControlsAndSwitchesToUploadStage() {
        // Collects controller method names in call order. The proxy returns null, so only
        // controller methods returning void or a reference work here.
        List<String> calls = new ArrayList<>();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DetectView page = new DetectView();
        page.attach(activity, (PageController) Proxy.newProxyInstance(PageController.class.getClassLoader(),
                new Class<?>[]{PageController.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        color.themeColor = "#2EB84B";
        page.applyViewColor(color);
        // rootView is read as a field, so it must stay visible to this package; it must be the
        // first child of the content frame.
        assertSame(page.rootView, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        page.setTitleAndSubtitle("货车车头", "1");
        page.setRequireDetail("露出完整车牌");
        // The overlay is added to the activity's own fragment manager and appears only after the
        // looper idles. Opening it records onLoadMore, before quit records onClose.
        activity.findViewById(R.id.shannon_detect_shoot_require).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.shannon_detection_fragment_container));
        activity.findViewById(R.id.shannon_detection_quit).performClick();
        assertEquals(List.of("onLoadMore", "onClose"), calls);

        List<String> sounds = new ArrayList<>();
        // The player is a method reference that appends each requested file name to the list.
        page.setSoundPlayer(sounds::add);
        page.setVolumeOn(true);
        // With the volume on but the voice control not shown, entering the upload stage plays
        // nothing, so both flags are needed.
        page.setUploadStage(true);
        assertEquals(List.of(), sounds);
        page.setVoiceControlVisible(true);
        // Calling setUploadStage(true) again after the voice control shows plays the confirmation
        // file once, so repeating the stage still plays it.
        page.setUploadStage(true);
        assertEquals(List.of("carface_verify.mp3"), sounds);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shannon_upload_function_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shannon_detect_function_area).getVisibility());
        assertEquals(activity.getString(R.string.dcf_carface_upload_page_info_pic),
                ((TextView) activity.findViewById(R.id.confirm_guide_text)).getText().toString());
        // Index 2 comes after onLoadMore and onClose: the upload confirm button reports
        // onDestroy2.
        activity.findViewById(R.id.shannon_upload_confirm).performClick();
        assertEquals("onDestroy2", calls.get(2));

        // Leaving the upload stage brings back the detect controls and the FAQ icon.
        page.setUploadStage(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shannon_detect_function_area).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carface_transport_faq_icon).getVisibility());
    }
}
