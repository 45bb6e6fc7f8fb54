/*
 * Plain key holding type, index, offset, count and name.
 */
package uu;

import androidx.annotation.Nullable;

public class ItemKey {
    public int type;
    public int index;
    public int offset;
    public int count;
    public String name;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ItemKey) {
            // Two ItemKeys are equal whenever their type matches; the other fields are ignored.
            return ((ItemKey) obj).type == type;
        }
        return super.equals(obj);
    }
}
