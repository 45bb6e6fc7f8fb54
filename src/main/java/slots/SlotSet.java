/*
 * Holds up to ten int values by slot index, and bit i of presenceMask records that slot i was
 * written. setSlot sets a value and its bit together, and the typed getters fall back to a caller
 * default or a fixed value when the bit is clear.
 */
package slots;

import java.util.Arrays;

/**
 * Fixed-size slot table with a presence mask.
 */
public final class SlotSet {

    public static final int SLOT_COUNT = 10;

    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;

    public static final int SLOT_4 = 4;
    public static final int SLOT_5 = 5;
    public static final int SLOT_6 = 6;
    public static final int SLOT_7 = 7;

    public static final int ABSENT_VALUE = 0xFFFF;
    /**
     * Through setSlot only bits 0 to 9 are ever set.
     */
    public int presenceMask;
    public final int[] slots = new int[SLOT_COUNT];

    public SlotSet() {}

    public int getSlot4OrDefault(int value) {
        return (presenceMask & (1 << SLOT_4)) != 0 ? slots[SLOT_4] : value;
    }

    /**
     * Presence is not checked here; an index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    public int getSlot(int slot) {
        return slots[slot];
    }

    public int getSlot6OrDefault(int value) {
        return (presenceMask & (1 << SLOT_6)) != 0 ? slots[SLOT_6] : value;
    }

    public int getSlot7OrAbsent() {
        return (presenceMask & (1 << SLOT_7)) != 0 ? slots[SLOT_7] : ABSENT_VALUE;
    }

    public SlotSet setSlot(int slot, int value) {
        // Out-of-range slots are silently ignored, and setting a slot twice keeps one bit, so size
        // does not grow.
        if (slot < slots.length && slot >= 0) {
            presenceMask |= 1 << slot;
            slots[slot] = value;
        }
        return this;
    }

    /**
     * Merges rather than replaces, so slots absent in other keep their current values here.
     */
    public void copyFrom(SlotSet other) {
        for (int slot = 0; slot < SLOT_COUNT; ++slot) {
            if (other.hasSlot(slot)) {
                setSlot(slot, other.getSlot(slot));
            }
        }
    }

    public boolean getSlot2AsBoolean(boolean defaultValue) {
        // Only a stored 1 reads true; for example, a stored 2 gives false, and an absent slot
        // gives defaultValue.
        int slot2 = (presenceMask & (1 << SLOT_2)) != 0 ? slots[SLOT_2] : (defaultValue ? 1 : 0);
        return slot2 == 1;
    }

    public int getSlot1OrNegative() {
        return (presenceMask & (1 << SLOT_1)) != 0 ? slots[SLOT_1] : -1;
    }

    public int getSlot5OrDefault(int value) {
        return (presenceMask & (1 << SLOT_5)) != 0 ? slots[SLOT_5] : value;
    }

    public void clear() {
        presenceMask = 0;
        Arrays.fill(slots, 0);
    }

    public int size() {
        return Integer.bitCount(presenceMask);
    }

    public boolean hasSlot(int slot) {
        return (presenceMask & (1 << slot)) != 0;
    }
}
