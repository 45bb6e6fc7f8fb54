/*
 * Chooses a data path for seat-belt reminders from dated, weighted entries delivered as a JSON
 * array under the remote config key "seatBeltTimeList". getTextByKey first narrows the shared
 * static list to entries also present remotely, then returns the entry for a key if it is active,
 * or else a weighted random pick among current entries. seatBeltList and entriesByKey are static
 * state shared by all callers. Helpers parse dates and apply JSON-described text replacements.
 */
package iw;

import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsReporter;
import model.tts.ModelFileInfo;
import util.SeatBeltValidator;

public class SeatBeltHelper {
    /**
     * refreshSeatBeltList can only remove entries from this list, using ModelFileInfo equality;
     * nothing here adds to it.
     */
    public static final ArrayList<ModelFileInfo> seatBeltList = new ArrayList();
    public static final HashMap<String, ModelFileInfo> entriesByKey = new HashMap();

    public static void refreshSeatBeltList() {
        ArrayList<ModelFileInfo> apolloSeatBeltList = loadSeatBeltList();
        SpeechLogger.logD("  apolloSeatBeltList = " + apolloSeatBeltList);
        // If the remote list is missing or fails validation, the current list is left unchanged.
        if (SeatBeltValidator.isValidList(apolloSeatBeltList)) {
            seatBeltList.retainAll(apolloSeatBeltList);
        }

        SpeechLogger.logD(" retainAll  ---  M_SUPPORTED_MODEL_FILE_ENTITY = " + seatBeltList);
    }

    public static String applyReplacements(String replacementJson, String text) {
        Gson gson = new Gson();
        HashMap replaceMap = null;

        try {
            // Malformed JSON or a null result returns the text unchanged.
            replaceMap = (HashMap)gson.fromJson(replacementJson, HashMap.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            SpeechLogger.logE(e.getMessage());
            return text;
        }

        if (replaceMap == null) {
            return text;
        } else {
            SpeechLogger.logD("text = " + text);
            Iterator iterator = replaceMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                // Each key is replaced at all of its occurrences and reported once, in HashMap
                // order. For example, {"a":"b"} turns "aa" into "bb" with one event.
                if (text.contains(key)) {
                    text = text.replace(key, value);
                    SpeechLogger.logD(" replace  ---  text = " + text);
                    AnalyticsReporter.reportEvent("event_tts_badcase");
                }
            }

            return text;
        }
    }

    public static long parseDate(String dateStr) {
        // Returns -1 for empty or unparsable input; otherwise the value is local midnight of the
        // given day, in milliseconds.
        if (TextUtils.isEmpty(dateStr)) {
            return -1L;
        } else {
            long time = -1L;

            try {
                time = (new SimpleDateFormat("yyyy-MM-dd")).parse(dateStr.trim()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return time;
        }
    }

    public static synchronized String getTextByKey(String key) {
        // Synchronized, and refreshes on every call. An empty key, an unknown key or an entry
        // outside its active window all fall back to the random pick.
        refreshSeatBeltList();
        if (TextUtils.isEmpty(key)) {
            return pickRandomText();
        } else {
            ModelFileInfo modelFileInfo = (ModelFileInfo)entriesByKey.get(key);
            if (modelFileInfo == null) {
                return pickRandomText();
            } else {
                long currentTime = System.currentTimeMillis();
                return isActive(modelFileInfo.startTime, currentTime, modelFileInfo.endTime) ? modelFileInfo.dataPath : pickRandomText();
            }
        }
    }

    public static ArrayList<ModelFileInfo> parseSeatBeltList(String strJson) {
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            // Returns null for 100 or more entries, a JSON error or any missing field, which
            // refreshSeatBeltList treats as no remote list.
            if (jsonArray.length() >= 100) {
                return null;
            } else {
                ArrayList<ModelFileInfo> list = new ArrayList();

                for(int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String person = jo.getString("person");
                    String startDate = jo.getString("startDate");
                    String endDate = jo.getString("endDate");
                    String file = jo.getString("file");
                    String md5 = jo.getString("md5");
                    String url = jo.getString("url");
                    long fileSize = jo.getLong("fileSize");
                    int weight = jo.getInt("weight");
                    long startTime = parseDate(startDate);
                    long endTime = parseDate(endDate);
                    // the end date is inclusive, so extend it by one day
                    endTime += 86400000L;
                    ModelFileInfo info = new ModelFileInfo(person, startTime, endTime, file, md5, weight);
                    info.setFileSize(fileSize);
                    info.setUrl(url);
                    list.add(info);
                }

                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isWithin(long start, long end, long now) {
        // Both ends are inclusive; note the argument order (start, end, now) differs from
        // isActive.
        return start <= now && now <= end;
    }

    public static boolean isActive(long start, long now, long end) {
        // The start is exclusive here, so an entry starting at exactly now is not yet active.
        return start < now && now <= end;
    }

    public static String pickRandomText() {
        ArrayList<ModelFileInfo> candidateList = new ArrayList();
        int totalWeight = 0;

        // each current entry is added once per unit of weight, giving a weighted random pick
        for(int i = 0; i < seatBeltList.size(); ++i) {
            if (isWithin(((ModelFileInfo)seatBeltList.get(i)).startTime, ((ModelFileInfo)seatBeltList.get(i)).endTime, System.currentTimeMillis())) {
                for(int j = 0; j < ((ModelFileInfo)seatBeltList.get(i)).weight; ++j) {
                    candidateList.add(seatBeltList.get(i));
                }

                totalWeight += ((ModelFileInfo)seatBeltList.get(i)).weight;
            }
        }

        // Returns an empty string when no entry is current or the summed weight is zero or less.
        if (totalWeight <= 0) {
            return "";
        } else {
            // Weights 2 and 1 give candidates [A, A, B]; nextInt(3) returns 0 or 1 for A and 2 for
            // B.
            int randomWeight = (new Random()).nextInt(totalWeight);
            ModelFileInfo info = (ModelFileInfo)candidateList.get(randomWeight);
            long now = System.currentTimeMillis();
            // This is checked again because isWithin accepts an entry starting exactly now, which
            // isActive rejects, so such a pick yields an empty string.
            if (!isActive(info.startTime, now, info.endTime)) {
                return "";
            } else {
                return info.dataPath;
            }
        }
    }

    public static ArrayList<ModelFileInfo> loadSeatBeltList() {
        // A missing key yields "", which JSONArray rejects, so the parse returns null.
        String strJson = SpeechConfig.getInstance().getRemoteConfig().getString("seatBeltTimeList", "");
        return parseSeatBeltList(strJson);
    }
}
