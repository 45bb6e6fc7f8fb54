/*
 * Times map-loading milestones once each and reports the elapsed milliseconds to a listener.
 * record marks each step in a BitSet, so repeats are ignored until reset. The init step is timed
 * from the value given to setStartTime and stores its own time. Every later step is timed from
 * that init time, and is dropped if init has not happened yet. Nothing is recorded while no
 * listener is set. getInstance lazily creates one shared instance.
 */
package app.poi;

import android.text.TextUtils;

import java.util.BitSet;

/**
 * 地图加载步骤追踪器
 */
public class MapStepTracker {
    public static MapStepTracker instance;

    /**
     * -1 means unset. startTime is the base for the init step, and initTime is the base for all
     * later steps.
     */
    public long startTime = -1;
    public long initTime = -1;
    public Listener listener;
    public BitSet recorded = new BitSet(8);

    public static final int STEP_INIT = 1;
    public static final int STEP_FIRST_TILE = 2;
    public static final int STEP_MYLOCATION = 3;
    public static final int STEP_START_FILL = 4;
    public static final int STEP_PIN = 5;

    public static final String INIT_KEY = "key_map_init";
    public static final String FIRST_TILE_KEY = "key_map_first_tile_rending";
    public static final String MYLOCATION_SHOW_KEY = "key_map_mylocation_show";
    public static final String START_FILL_KEY = "key_map_start_fill";
    public static final String PIN_SHOW_KEY = "key_map_pin_show";

    public MapStepTracker() {
    }

    public static MapStepTracker getInstance() {
        if (instance == null) {
            instance = new MapStepTracker();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The bit is tested and set before the switch, so each step reports at most once between
     * resets. A non-negative step number other than 1 to 5 only sets its bit: its key stays empty
     * and the listener is not called.
     */
    public void record(int step) {
        if (recorded.get(step) || listener == null) {
            return;
        }
        recorded.set(step);

        String key = "";
        long base = 0;
        switch (step) {
            case STEP_INIT:
                initTime = System.currentTimeMillis();
                // If setStartTime was never called, base is -1 and the reported time is the
                // current epoch millis plus one.
                base = startTime;
                key = INIT_KEY;
                break;
            case STEP_FIRST_TILE:
                // The bit was already set above, so a step recorded before init is never reported
                // until reset clears it.
                if(initTime == -1) return;
                base = initTime;
                key = FIRST_TILE_KEY;
                break;
            case STEP_MYLOCATION:
                if(initTime == -1) return;
                base = initTime;
                key = MYLOCATION_SHOW_KEY;
                break;
            case STEP_START_FILL:
                if(initTime == -1) return;
                base = initTime;
                key = START_FILL_KEY;
                break;
            case STEP_PIN:
                if(initTime == -1) return;
                base = initTime;
                key = PIN_SHOW_KEY;
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            // Example: with startTime 1000 and init at 1600, init reports 600. A first tile at
            // 2100 then reports 500, measured from init.
            listener.onStepRecorded(step, key, System.currentTimeMillis() - base);
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Only the bits are cleared; startTime and initTime keep their values. A non-init step
     * recorded after reset is still timed from the earlier init.
     */
    public void reset() {
        recorded.clear();
    }

    public interface Listener {
        void onStepRecorded(int step, String key, long timeMs);
    }
}
