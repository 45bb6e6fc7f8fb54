/*
 * Holds one arrow entry of guidance data and converts it to and from a fixed 32-byte record of
 * eight 4-byte ints. ByteUtils encodes and decodes each int, and GeoUtils maps the position
 * between a GeoPoint and the stored x/y pair. fromBytes and toBytes walk the fields in the same
 * order and at the same offsets. extraValue is neither written nor read by either method.
 */
package app.guidance2;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;

import geo.ByteUtils;
import geo.GeoUtils;

public class ArrowInfo {

    public int startIndex;
    public int arrowPicId;
    public GeoPoint position;
    public int direction;
    public int lightFlag;
    public int extra1;
    public int extra2;

    public String extraValue;

    /**
     * Creates a GeoPoint up front so position is non-null before fromBytes or a caller assigns it.
     */
    public ArrowInfo() {
        position = new GeoPoint();
    }
    
    // Layout: 32 bytes, eight 4-byte ints; the position is stored as x and y at offsets 8 and 12.
    public static ArrowInfo fromBytes(byte[] bytes) {
        ArrowInfo res = new ArrowInfo();
        // One 4-byte scratch buffer is refilled for every field. bytes must hold at least 32
        // entries, or System.arraycopy throws an IndexOutOfBoundsException. Anything past index 31
        // is ignored.
        byte bInt[] = new byte[4];
        int offset = 0;

        System.arraycopy(bytes, offset, bInt, 0, 4);
        res.startIndex = ByteUtils.bytesToInt(bInt);
        offset += 4;

        System.arraycopy(bytes, offset, bInt, 0, 4);
        res.arrowPicId = ByteUtils.bytesToInt(bInt);
        offset += 4;

        System.arraycopy(bytes, offset, bInt, 0, 4);
        int x = ByteUtils.bytesToInt(bInt);
        offset += 4;
        
        System.arraycopy(bytes, offset, bInt, 0, 4);
        int y = ByteUtils.bytesToInt(bInt);
        offset += 4;
        // x and y are combined only once both have been read, and the new point replaces the one
        // made by the constructor.
        res.position = GeoUtils.createGeoPoint(x, y);
        
        System.arraycopy(bytes, offset, bInt, 0, 4);
        res.direction = ByteUtils.bytesToInt(bInt);
        offset += 4;
        
        System.arraycopy(bytes, offset, bInt, 0, 4);
        res.lightFlag = ByteUtils.bytesToInt(bInt);
        offset += 4;
        
        System.arraycopy(bytes, offset, bInt, 0, 4);
        res.extra1 = ByteUtils.bytesToInt(bInt);
        offset += 4;
        
        System.arraycopy(bytes, offset, bInt, 0, 4);
        res.extra2 = ByteUtils.bytesToInt(bInt);

        return res;
    }

    /**
     * Fields are written in the order fromBytes reads them: startIndex at 0, arrowPicId at 4,
     * direction at 16, lightFlag at 20, extra1 at 24 and extra2 at 28. Changing one side without
     * the other breaks decoding.
     */
    public byte[] toBytes() {
        byte[] result = new byte[32];
        int offset = 0;

        System.arraycopy(ByteUtils.intToBytes(startIndex), 0, result, offset, 4);
        offset += 4;

        System.arraycopy(ByteUtils.intToBytes(arrowPicId), 0, result, offset, 4);
        offset += 4;

        // The position becomes an integer Point so its x and y fill the two slots that fromBytes
        // later hands to createGeoPoint.
        Point point = GeoUtils.geoPointToPoint(position);
        System.arraycopy(ByteUtils.intToBytes(point.x), 0, result, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtils.intToBytes(point.y), 0, result, offset, 4);
        offset += 4;
        
        System.arraycopy(ByteUtils.intToBytes(direction), 0, result, offset, 4);
        offset += 4;

        System.arraycopy(ByteUtils.intToBytes(lightFlag), 0, result, offset, 4);
        offset += 4;
        
        System.arraycopy(ByteUtils.intToBytes(extra1), 0, result, offset, 4);
        offset += 4;
        
        System.arraycopy(ByteUtils.intToBytes(extra2), 0, result, offset, 4);
        
        return result;
    }
    
    @Override
    public String toString() {
        return "arrowPicUrl:" + arrowPicId + ",startIndex:" + startIndex
                + ", direction:" + direction + ", lightFlag:" + lightFlag;
    }
}
