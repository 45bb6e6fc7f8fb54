/*
 * Checks that HotMapFacade passes every call to the HotMapApi implementation found through the
 * service registry, which here is RecordingHotMap. Each method appends its name to a shared list.
 * launch also calls its done listener at once, so the list shows both the order of forwarding and
 * that the caller's listener reaches the module.
 */
package app.hotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapConfigProvider;
import com.didi.sdk.business.api.MapServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.HotmapDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class HotMapFacadeTest {

    /** The hot map module as the service registry hands it out (listed in test META-INF/services). */
    public static class RecordingHotMap implements HotMapApi {
        /**
         * Static because the registry creates its own instance, so the test can only read the
         * calls through the class. Nothing clears this list between runs.
         */
        static final List<String> calls = new ArrayList<>();
        /**
         * Returns "hotmap" only for a HotmapDialogFragment and null for any other fragment.
         */
        static final MapConfigProvider.MapConfig CONFIG = fragment -> fragment instanceof HotmapDialogFragment ? "hotmap" : null;

        @Override
        public void setup(FragmentActivity activity, MapServiceProvider.ConfigSetter configSetter) {
            calls.add("setup");
        }

        @Override
        public void clear(Context context) {
            calls.add("clear");
        }

        @Override
        public void open(FragmentActivity activity, MapServiceProvider.ConfigSetter configSetter,
                LifecycleListener lifecycle, TabListener tabListener) {
            calls.add("open");
        }

        @Override
        public void launch(FragmentActivity activity, MapServiceProvider.ConfigSetter configSetter,
                LifecycleListener lifecycle, TabListener tabListener, DoneListener doneListener) {
            calls.add("launch");
            // Calling back before returning puts "done" directly after "launch" in the record.
            doneListener.onDone();
        }

        @Override
        public MapConfigProvider.MapConfig getMapConfig() {
            return CONFIG;
        }
    }

    @Test
    public void facadeForwardsToTheRegisteredHotMapModule() {
        HotMapFacade facade = HotMapFacade.getInstance();
        // Null arguments are enough because the recorder ignores them; of all the arguments, only
        // launch's listener is ever used.
        facade.setup(null, null);
        facade.open(null, null, null, null);
        facade.launch(null, null, null, null, () -> RecordingHotMap.calls.add("done"));
        facade.clear(null);
        assertEquals(List.of("setup", "open", "launch", "done", "clear"), RecordingHotMap.calls);
        // assertSame shows that the facade returns the module's own config object, not a copy or
        // wrapper.
        assertSame(RecordingHotMap.CONFIG, facade.getMapConfig());
    }
}
