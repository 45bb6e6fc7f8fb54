/*
 * The confirm dialog is opened through its launcher over a live AppCompatActivity and driven
 * through its car and seat lists. The callback appends only the display string to picked, so each
 * assertion compares the exact text that confirm handed on. Every interaction is followed by
 * idling the main looper, because fragment transactions and clicks take effect through posted
 * work.
 */
package com.didi.sdk.business.core.sfc.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The hitch travel confirm dialog as its launcher shows it over the top activity: pick a car and seats, confirm. */
@RunWith(RobolectricTestRunner.class)
public class SFCTravelConfirmDialogTest {
    /**
     * The activity the launcher shows the dialog over. It is found in this activity's fragment
     * manager.
     */
    private ActivityController<AppCompatActivity> page;
    /**
     * Display strings given to the confirm callback, in call order.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        // The app context is reached before the activity is built.
        AppContextHolder.getInstance().getAppContext();
        page = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Destroys the activity so the next test's activity is the top one.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two cars with ids 1 and 2, titled car1 and car2, with the given seat count.
     */
    private static ConfirmInfo info(int seats) {
        ConfirmInfo info = new ConfirmInfo();
        info.carItems = new ArrayList<>();
        for (String id : new String[] {"1", "2"}) {
            ConfirmInfo.CarItem car = new ConfirmInfo.CarItem();
            car.id = id;
            car.title = "car" + id;
            info.carItems.add(car);
        }
        info.seatInfo = new ConfirmInfo.SeatInfo();
        info.seatInfo.seatCount = seats;
        return info;
    }

    /**
     * A null car, seat count or disabled count is passed to the launcher unchanged.
     */
    private View open(ConfirmInfo info, ConfirmInfo.CarItem car, Integer seats, Integer disabled) {
        SFCTravelConfirmDialog.Launcher.show(info, car, seats, disabled,
                (carItem, seatItem, display) -> picked.add(display));
        // Runs the posted fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        SFCTravelConfirmDialog dialog = (SFCTravelConfirmDialog) page.get().getSupportFragmentManager()
                .findFragmentByTag("SFCTravelConfirmDialog");
        // Searches the dialog window's views, because the dialog is not in the activity's tree.
        return dialog.requireDialog().getWindow().getDecorView();
    }

    private static void tap(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmHandsOnThePreselectedCarAndTheLastSeatThenCloses() {
        // Car index 1 is preselected and no seat is given, so confirm hands on car2 with the last
        // of 4 seats and removes the dialog.
        ConfirmInfo info = info(4);
        View root = open(info, info.carItems.get(1), null, null);
        root.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("car2·4座"), picked);
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("SFCTravelConfirmDialog"));
    }

    @Test
    public void disabledSeatsCantBePickedAndTappedItemsReplaceTheSelection() {
        // No car is preselected, and the launcher gets seats 6 and disabled 2. With these values
        // the seat list has four items.
        View root = open(info(0), null, 6, 2);
        // Tapping position 1 leaves it unselected, because that seat cannot be picked.
        tap(root, R.id.seat_list, 1);
        RecyclerView seats = root.findViewById(R.id.seat_list);
        assertEquals(4, seats.getAdapter().getItemCount());
        assertFalse(seats.findViewHolderForAdapterPosition(1).itemView.isSelected());
        // Position 2 and the second car replace the selection, and confirm hands on car2 with 3
        // seats.
        tap(root, R.id.seat_list, 2);
        tap(root, R.id.car_list, 1);
        root.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("car2·3座"), picked);
    }
}
