package j1;

import java.util.Arrays;

/**
 * State for tracking activity across four slots.
 */
public class SlotActivity {
    public static boolean active = false;
    public static final long WINDOW_MS = 15 * 60 * 1000L;
    // per-slot counters, a slot counts as active when its value is positive
    public static int[] slots = new int[4];
    public static long lastTs;

    public static void clear() {
        Arrays.fill(slots,0);
    }

    /**
     * Returns true when any slot counter is positive. An empty or null array counts as no
     * activity.
     */
    public static boolean hasActiveSlot(){
        if (slots != null) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] > 0) {
                    return  true;
                }
            }
        }
        return false;
    }

}
