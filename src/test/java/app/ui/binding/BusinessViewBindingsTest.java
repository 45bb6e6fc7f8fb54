/*
 * Inflates each binding with the application's inflater and checks that one bound child per layout
 * is not null.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The business views' intercept dialog, end-off intercept, slide bar and default toast inflate and find every view they bind. */
@RunWith(RobolectricTestRunner.class)
public class BusinessViewBindingsTest {

    @Test
    public void everyViewBindsItsChildren() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertNotNull(InterceptDialogBinding.inflate(inflater).thirdButton);
        assertNotNull(InterceptEndOffBinding.inflate(inflater).interceptButton);
        // The slider binding's inflate takes a parent, so a bare FrameLayout is supplied; the
        // other bindings inflate with no parent.
        assertNotNull(SliderBottomBinding.inflate(inflater, new FrameLayout(RuntimeEnvironment.getApplication())).slideBtn);
        assertNotNull(ToastDefaultBinding.inflate(inflater).iconRoot);
    }
}
