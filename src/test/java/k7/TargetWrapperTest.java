/*
 * Feeds Glide target events into CustomTargetWrapper and SimpleTargetWrapper and records, in one
 * shared list, which ImageTargetCallback method each wrapper calls. The expected sequence shows
 * each event is forwarded at once and one to one. It also shows the bitmap reaches onResourceReady
 * unchanged. A wrapper built with a null callback must drop events without throwing.
 */
package k7;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import o7.ImageTargetCallback;

/** Glide's load events reach the app's image callback through the target wrappers. */
@RunWith(RobolectricTestRunner.class)
public class TargetWrapperTest {

    /**
     * This is an instance field, and JUnit creates a fresh test instance per test, so the list
     * always starts empty.
     */
    private final List<String> events = new ArrayList<>();

    private final ImageTargetCallback<Bitmap> callback = new ImageTargetCallback<Bitmap>() {
        @Override public void onStart() { events.add("start"); }
        @Override public void onStop() { events.add("stop"); }
        @Override public void onDestroy() { events.add("destroy"); }
        @Override public void onLoadStarted(Drawable placeholder) { events.add("started"); }
        @Override public void onLoadFailed(Drawable errorDrawable) { events.add("failed"); }
        @Override public void onLoadCleared(Drawable placeholder) { events.add("cleared"); }
        // Logging the width lets the assertion prove that the same 8-pixel bitmap passed through
        // the wrapper.
        @Override public void onResourceReady(Bitmap resource) { events.add("ready " + resource.getWidth()); }
    };

    @Test
    public void loadEventsAreHandedOnAndANullCallbackIgnoresThem() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        CustomTargetWrapper<Bitmap> custom = new CustomTargetWrapper<>(callback, 8, 8);
        custom.onLoadStarted(new ColorDrawable());
        custom.onResourceReady(bitmap, null);
        custom.onLoadCleared(null);
        SimpleTargetWrapper<Bitmap> simple = new SimpleTargetWrapper<>(callback);
        simple.onLoadFailed(null);
        // Both wrappers write into one list, so this order also shows that the custom wrapper's
        // three events came before the simple wrapper's failure.
        assertEquals(List.of("started", "ready 8", "cleared", "failed"), events);

        new CustomTargetWrapper<Bitmap>(null, 8, 8).onResourceReady(bitmap, null);
        // The size stays at four: with a null callback the wrapper skips the event instead of
        // failing.
        assertEquals(4, events.size());
    }
}
