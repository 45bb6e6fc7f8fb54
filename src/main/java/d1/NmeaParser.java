/*
 * Keeps a short buffer of recent GGA sentences and uses the newest one to report HDOP for a stored
 * fix. onNmeaSentence filters and buffers sentences, and setLocation records the fix to match
 * against. getHdop returns HDOP only when the newest GGA position, once converted, lands on that
 * fix. clear empties both the buffer and the stored fix.
 */
package d1;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import ly.CoordTransform;

public class NmeaParser {
    /**
     * addMessage trims before it appends, and only when the size exceeds this value, so the buffer
     * settles at six entries, not five.
     */
    public static final int MAX_MESSAGES = 5;

    public CopyOnWriteArrayList<NmeaMessage> messages = new CopyOnWriteArrayList<NmeaMessage>();
    public Context context = null;
    public Location location;

    public NmeaParser(Context context) {
        this.context = context;
    }

    public void onNmeaSentence(String nmeaSentence, long timestamp) {
        if (nmeaSentence == null) return;

        // Only sentences starting with $G pass. For "$GPGGA,...", characters 3 to 5 of the first
        // field are "GGA". Other types are ignored, and a first field shorter than six characters
        // throws, which is swallowed below.
        if (!nmeaSentence.startsWith("$G")) return;
        try {
            String[] parts = nmeaSentence.split(",");
            String title = parts[0].substring(3, 6);
            switch (title) {
                case "GGA":
                    addMessage(messages, nmeaSentence, timestamp);
                    break;
            }
        } catch (Exception e) {
        }
    }

    public final double nmeaToDegrees(double nmeaCoord) {
        // Reads NMEA ddmm.mmmm: 3958.5 gives 39 degrees and 58.5 minutes, and returns 39 + 58.5/60
        // = 39.975.
        int degrees = (int) (nmeaCoord / 100);
        double minutes = nmeaCoord - (degrees * 100);
        return degrees + (minutes / 60);
    }

    public void setLocation(Location location){
        this.location = location;
    }

    /**
     * 获取最新的nmea报文数据
     */
    public NmeaMessage getLatestMessage() {
        if (messages.size() > 0) {
            return messages.get(messages.size() - 1);
        }
        return null;
    }

    public float getHdop() {
        // Reads the field once into a local, so a concurrent clear() cannot null it between the
        // check and the comparison.
        Location location = this.location;
        NmeaMessage message = getLatestMessage();
        if(message == null) {
            return -1.f;
        }
        String nmeaSentence = message.getMessage();
        if(location == null) {
            return -1.f;
        }

        try {
            String[] parts = nmeaSentence.split(",");
            // In a GGA sentence, fields 2 to 5 are latitude, N/S, longitude and E/W, and field 8
            // is HDOP.
            String latStr = parts[2];
            String lonStr = parts[4];
            if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lonStr)) {
                return -1.f;
            }
            double lat_GGA = nmeaToDegrees(Double.parseDouble(latStr));
            double lon_GGA = nmeaToDegrees(Double.parseDouble(lonStr));
            char latDir = parts[3].charAt(0);
            if ('S' == latDir) {
                lat_GGA = -lat_GGA;
            }
            char lonDir = parts[5].charAt(0);
            if ('W' == lonDir) {
                lon_GGA = -lon_GGA;
            }
            double[] pair = CoordTransform.transform(lon_GGA, lat_GGA);
            lon_GGA = pair[0];
            lat_GGA = pair[1];
            // Both axes must agree within 1e-6, so HDOP is returned only when the newest GGA
            // matches the stored fix. A mismatch, an empty field or a parse error yields -1.
            if (Math.abs(lat_GGA - location.getLatitude()) < 1E-6 && Math.abs(lon_GGA - location.getLongitude()) < 1E-6) {
                String hdopStr = parts[8];
                if(!TextUtils.isEmpty(hdopStr)) {
                    return Float.parseFloat(hdopStr);
                }
            }

        } catch (Exception e) {
        }
        return -1.f;
    }

    public final void addMessage(CopyOnWriteArrayList<NmeaMessage> messages, String message,
                            long timestamp) {
        if (messages.size() > MAX_MESSAGES) {
            messages.remove(0);
        }
        // callbackTime is the wall clock on arrival, while timestamp is whatever the caller passed
        // in.
        messages.add(new NmeaMessage(System.currentTimeMillis(), timestamp, message));
    }

    public synchronized void clear() {
        messages.clear();
        location = null;
    }

    public static class NmeaMessage {

        public long callbackTime;
        public long timestamp;
        public String message;

        public NmeaMessage(long callbackTime, long timestamp, String message) {
            this.callbackTime = callbackTime;
            this.timestamp = timestamp;
            this.message = message;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "NmeaMessage{" +
                    "callbackTime=" + callbackTime +
                    ", timestamp=" + timestamp +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
