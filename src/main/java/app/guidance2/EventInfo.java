/*
 * Holds one event entry with its indices, position and speedLimit, and packs it into or unpacks it
 * from a 32-byte record of eight 4-byte ints. Unlike ArrowInfo, it addresses each field by a fixed
 * offset instead of a running counter. fromBytes and toBytes share the same offsets, and the
 * position passes through GeoUtils as an x/y pair.
 */
package app.guidance2;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;

import geo.ByteUtils;
import geo.GeoUtils;

public class EventInfo {

    public int eventIndex;
    public int innerEventIndex;
    public int startIndex;
    public GeoPoint position;
    public int speedLimit;
    public int extra1;
    public int extra2;

    /**
     * position is non-null from construction; fromBytes swaps in the decoded point.
     */
    public EventInfo() {
        position = new GeoPoint();
    }

    // Layout: 32 bytes, eight 4-byte ints; the position is stored as x and y at offsets 12 and 16.
    public static EventInfo fromBytes(byte[] bytes) {
        EventInfo res = new EventInfo();
        // The scratch buffer is reused for every field. Input shorter than 32 bytes makes
        // System.arraycopy throw, and bytes past index 31 are never read.
        byte bInt[] = new byte[4];
        
        System.arraycopy(bytes, 0, bInt, 0, 4);
        res.eventIndex = ByteUtils.bytesToInt(bInt);

        System.arraycopy(bytes, 4, bInt, 0, 4);
        res.innerEventIndex = ByteUtils.bytesToInt(bInt);
        
        System.arraycopy(bytes, 8, bInt, 0, 4);
        res.startIndex = ByteUtils.bytesToInt(bInt);

        System.arraycopy(bytes, 12, bInt, 0, 4);
        int x = ByteUtils.bytesToInt(bInt);
        System.arraycopy(bytes, 16, bInt, 0, 4);
        int y = ByteUtils.bytesToInt(bInt);
        res.position = GeoUtils.createGeoPoint(x, y);

        System.arraycopy(bytes, 20, bInt, 0, 4);
        res.speedLimit = ByteUtils.bytesToInt(bInt);
        
        System.arraycopy(bytes, 24, bInt, 0, 4);
        res.extra1 = ByteUtils.bytesToInt(bInt);
        
        System.arraycopy(bytes, 28, bInt, 0, 4);
        res.extra2 = ByteUtils.bytesToInt(bInt);

        return res;
    }
    
    /**
     * Offsets here must match fromBytes exactly: eventIndex 0, innerEventIndex 4, startIndex 8,
     * speedLimit 20, extra1 24, extra2 28. Moving a field on one side only breaks decoding of
     * every stored record.
     */
    public byte[] toBytes() {
        byte[] result = new byte[32];
        
        System.arraycopy(ByteUtils.intToBytes(eventIndex), 0, result, 0, 4);
        System.arraycopy(ByteUtils.intToBytes(innerEventIndex), 0, result, 4, 4);
        System.arraycopy(ByteUtils.intToBytes(startIndex), 0, result, 8, 4);

        // The position is converted to an integer Point so that x and y can each be written as one
        // 4-byte int.
        Point point = GeoUtils.geoPointToPoint(position);
        System.arraycopy(ByteUtils.intToBytes(point.x), 0, result, 12, 4);
        System.arraycopy(ByteUtils.intToBytes(point.y), 0, result, 16, 4);

        System.arraycopy(ByteUtils.intToBytes(speedLimit), 0, result, 20, 4);
        System.arraycopy(ByteUtils.intToBytes(extra1), 0, result, 24, 4);
        System.arraycopy(ByteUtils.intToBytes(extra2), 0, result, 28, 4);
        
        return result;
    }
    
    @Override
    public String toString() {
        return "eventIndex:" + eventIndex + ",innerEventIndex:" + innerEventIndex + ",startIndex:" + startIndex
                + ",speedLimit:" + speedLimit;
    }
}
