/*
 * Sends daily summaries of the logged synthesis events to a remote endpoint. uploadStats checks a
 * 30-minute throttle and network availability, then uploadStatsUpTo reads the rows since the last
 * upload mark. It builds one JSON object per day with buildStatsJson and posts the array through
 * postStats as a form field made by buildFormEntity. Rows are deleted and the mark kept in shared
 * preferences is advanced only after a successful post, or when the span is too long to send.
 * These methods use the shared database without opening it, so openDb must already have run.
 */
package tts.stats;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import speech.analytics.SpeechInfo;
import network.HttpClientHolder;
import speech.tts.NetworkChecker;

public class StatsUploader {

    /**
     * Class-level synchronized so two uploads cannot overlap; isUploadDue runs first and records
     * the request time even when the network check that follows fails.
     */
    public static synchronized void uploadStats(Context context) {
        if (isUploadDue(context) && NetworkChecker.isNetworkAvailable(context)) {
            uploadStatsUpTo(context, System.currentTimeMillis());
        }
    }

    /**
     * Returns an empty object when the day has no rows, and the caller skips such objects. The
     * model path is parsed as JSON; if parsing or either key fails, the speaker name becomes
     * narrator and language keeps zh unless it was already read.
     */
    public static JSONObject buildStatsJson(Context context, StatsDatabase db, String date) {
        String language = "zh";
        String modelName;
        try {
            JSONObject jsonObject = new JSONObject(SpeechInfo.getModelPath());
            language = jsonObject.getString("language");
            modelName = jsonObject.getString("speaker");
        } catch (Exception e) {
            e.printStackTrace();
            modelName = "narrator";
        }
        JSONObject finalData = new JSONObject();
        int pv = db.countByDay(date);
        if (pv <= 0) {
            return finalData;
        }
        Cursor cursor = null;
        try {
            JSONObject object;
            JSONArray voiceNameArray = new JSONArray();
            object = new JSONObject();
            object.putOpt("speaker", language);
            object.putOpt("pv", "" + pv);
            voiceNameArray.put(object);
            finalData.put("voiceName", voiceNameArray);
            JSONArray languageArray = new JSONArray();
            object = new JSONObject();
            object.putOpt("speech", modelName);
            object.putOpt("pv", "" + pv);
            languageArray.put(object);
            finalData.put("language", languageArray);
            JSONArray errorNumArray = new JSONArray();
            int allErrorNum = 0;
            // Error codes 1 through 5 are queried in turn; a code with no rows adds no entry, and
            // allErrorNum sums the matching rows, e.g. 2 rows for code 1 and 3 for code 4 give 5.
            for (int i = 1; i < 6; i++) {
                // Each loop closes the previous cursor before reassigning; the finally block closes the last one.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = db.queryByErrorAndDay("" + i, date);
                JSONArray array = new JSONArray();
                if (cursor != null) {
                    // On a fresh cursor moveToNext lands on the first row, so this both tests for
                    // data and positions the loop on that row.
                    if (cursor.moveToNext()) {
                        allErrorNum += cursor.getCount();
                        JSONObject obj = new JSONObject();
                        do {
                            array.put(cursor.getString(cursor.getColumnIndex("text")));
                        } while (cursor.moveToNext());

                        obj.put("errorCode", "" + i);
                        // getCount is the cursor's total row count, unchanged by having iterated
                        // to the end.
                        obj.put("pv", "" + cursor.getCount());
                        obj.put("text", array);
                        errorNumArray.put(obj);
                    }
                }
            }
            // Only JSONException is caught, so a failing put leaves a partly filled object that is
            // still returned.
            finalData.put("errorNum", "" + allErrorNum);
            finalData.put("appName", context.getPackageName());
            finalData.put("pv", "" + pv);
            finalData.put("uuid", SpeechInfo.getUuid(context));
            finalData.put("date", date);
            finalData.put("error", errorNumArray);
            finalData.put("versionCode", "2.0.14.5");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return finalData;
    }

    /**
     * Returns true only for HTTP 200 with a non-empty JSON body whose err_no is the string 0; any
     * other status or body, and any exception, gives false. The client holder is released in every
     * case.
     */
    public static boolean postStats(Context context, String records) {
        HttpClientHolder clientHolder = new HttpClientHolder(context);
        HttpPost post = new HttpPost("https://stats.example/ttsrec");
        post.addHeader("Content-Type", "application/x-www-form-urlencoded");
        post.setEntity(buildFormEntity(records));
        try {
            HttpResponse httpResponse = clientHolder.execute(post);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String entity = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                if (!TextUtils.isEmpty(entity)) {
                    try {
                        if ("0".equals(new JSONObject(entity).optString("err_no"))) {
                            SpeechLogger.logD("entity:" + entity);
                            return true;
                        }
                    } catch (JSONException e) {
                        SpeechLogger.logE("parse:" + e.toString());
                        return false;
                    } catch (Exception e2) {
                        SpeechLogger.logE("parse:" + e2.toString());
                        return false;
                    }
                }
            }
        } catch (ClientProtocolException e3) {
            e3.printStackTrace();
        } catch (IOException e32) {
            e32.printStackTrace();
        } finally {
            clientHolder.release();
        }
        return false;
    }

    // Allows at most one stats request every 30 minutes
    public static boolean isUploadDue(Context context) {
        long lastTime = SharePreferencesUtils.getLastRequestStatTime(context);
        long now = System.currentTimeMillis();
        // 1800000 ms is 30 minutes, and the time is stored only when the check passes, e.g. calls
        // at 0 and 20 minutes give true then false, and a call at 31 minutes gives true again.
        if (now - lastTime < 1800000) {
            return false;
        }
        SharePreferencesUtils.setLastRequestStatTime(context, now);
        return true;
    }

    /**
     * Queries under the database lock, then builds and posts outside it. Returns true when rows
     * were posted or purged, and false when there are no rows, the database has an error, the post
     * fails or an exception is thrown.
     */
    public static boolean uploadStatsUpTo(Context context, long uploadUpToTime) {
        long oldUploadTime = SharePreferencesUtils.getLastUploadStatTime(context);
        StatsDatabase db = StatsDatabase.getInstance(context);
        Cursor cursor;
        synchronized (db) {
            if (db.isDbError()) {
                return false;
            }
            cursor = db.queryRange(oldUploadTime, uploadUpToTime);
        }
        if (cursor != null) {
            try {
                if (cursor.getCount() >= 1) {
                    if (cursor.moveToNext()) {
                        JSONArray data = new JSONArray();
                        // step comes from TimeUtils.getDays applied to the last upload mark and
                        // the cut-off.
                        int step = TimeUtils.getDays(oldUploadTime, uploadUpToTime);
                        // A span of 360 days or more skips posting and instead purges rows up to
                        // uploadUpToTime and advances the upload mark.
                        if (step < 360) {
                            for (int i = 0; i <= step; i++) {
                                // Days are walked backwards from the cut-off in 86400000 ms steps,
                                // so step 2 covers the cut-off day and the two days before it,
                                // step + 1 days in all.
                                String day = TimeUtils.sdfDate.format(new Date(uploadUpToTime - (((long) i) * 86400000)));
                                JSONObject oneDayData = buildStatsJson(context, db, day);
                                if (oneDayData != null && oneDayData.length() > 0) {
                                    data.put(oneDayData);
                                }
                            }
                            if (postStats(context, data.toString())) {
                                // Deletion and the new mark are written under the lock and only
                                // when no error is flagged; a failed post leaves the rows for the
                                // next attempt.
                                synchronized (db) {
                                    if (!db.isDbError()) {
                                        db.deleteBefore(uploadUpToTime);
                                        SharePreferencesUtils.setLastUploadStatTime(context, uploadUpToTime);
                                        SpeechLogger.logD("updateTime===" + uploadUpToTime);
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                        db.deleteBefore(uploadUpToTime);
                        SharePreferencesUtils.setLastUploadStatTime(context, uploadUpToTime);
                        return true;
                    }
                }
            } catch (SQLiteException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Wraps the JSON text in a single UTF-8 form field named record; if the charset is rejected,
     * the method returns null.
     */
    public static UrlEncodedFormEntity buildFormEntity(String records) {
        List<NameValuePair> parameters = new ArrayList();
        SpeechLogger.logD("records===" + records);
        parameters.add(new BasicNameValuePair("record", records));
        UrlEncodedFormEntity formEntity = null;
        try {
            formEntity = new UrlEncodedFormEntity(parameters, "utf-8");
            formEntity.setContentType("application/x-www-form-urlencoded");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formEntity;
    }
}
