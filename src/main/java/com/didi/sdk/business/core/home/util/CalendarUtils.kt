/*
 * Writes one event with one reminder into the device calendar, creating a local calendar for this
 * code when needed, and reports each outcome as an analytics event. addCalendarEvent checks its
 * input, binds the preferences store, then calls insertEvent, which asks getOrCreateAccountId for
 * a calendar id. That id is cached in SharedPreferences. A cached id is reused while
 * calendarExists confirms it; otherwise createAccount inserts a new calendar and caches its id.
 * The object shares one preferences field, so initPreferences must run before any cached-id read
 * or write. Failures are reported as result codes rather than thrown to the caller.
 */
package com.didi.sdk.business.core.home.util

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.AppLogger
import java.util.Calendar
import java.util.TimeZone
import org.json.JSONObject

object CalendarUtils {
    /**
     * Set only by initPreferences. Reading it earlier throws UninitializedPropertyAccessException,
     * which is why addCalendarEvent initializes it before inserting.
     */
    private lateinit var sPrefs: SharedPreferences
    private const val PREFERENCE_NAME = "hh_calendar_v2"

    @SuppressLint("Range")
    private fun queryAccountId(context: Context): Long {
        context.contentResolver.query(CALENDAR_URI, null, null, null, null)?.use {
            val count = it.count
            if (count > 0) {
                for (i in 0 until count) {
                    if (i == 0) {
                        it.moveToFirst()
                    } else {
                        it.moveToNext()
                    }
                    val accountType: String = it.getString(it.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE))
                    if (accountType == CALENDARS_ACCOUNT_TYPE) {
                        val accountId = it.getLong(it.getColumnIndex(CalendarContract.Calendars._ID))
                        setAccountId(accountId)
                        return accountId
                    }
                }
            }
        }
        return -1
    }

    /**
     * Returns -1 when no id has been cached, which getOrCreateAccountId treats as having no
     * calendar.
     */
    private fun getAccountId(): Long {
        return sPrefs.getLong(ACCOUNT_ID_KEY, -1)
    }

    private fun setAccountId(accountId: Long) {
        // apply() updates the in-memory value at once and writes to disk in the background, so the
        // next getAccountId already sees the new id.
        sPrefs.edit().putLong(ACCOUNT_ID_KEY, accountId).apply()
    }

    /**
     * @param title 标题
     * @param description 描述
     * @param startTime 开始时间（ms）
     * @param endTime 结束时间（ms）
     * @param previousMinutes 提醒时间（m）
     */
    fun addCalendarEvent(context: Context?, title: String, description: String, startTime: Long, endTime: Long, previousMinutes: Int) {
        // Any exception from the steps below, including errors raised by the calendar provider, is
        // reported as result 99 with its message instead of reaching the caller.
        try {
            if (context == null) {
                AnalyticsHub.getInstance().trackEvent(TAG_ADD_CALENDAR_V2_RESULT, mapOf("result" to 3))
                return
            }
            // An endTime equal to startTime is accepted. For example, a start of 2000 with an end
            // of 1000 is rejected with result 3, and so is any time of zero or less.
            if (title.isEmptyOrNullLiteral() || startTime <= 0 || endTime <= 0 || endTime < startTime) {
                AnalyticsHub.getInstance().trackEvent(TAG_ADD_CALENDAR_V2_RESULT, mapOf("result" to 3))
                return
            }
            // 初始化
            initPreferences(context)
            // 插入
            insertEvent(context, title, description, startTime, endTime, previousMinutes)
        } catch (e: Exception) {
            // 上传错误
            AnalyticsHub.getInstance().trackEvent(TAG_ADD_CALENDAR_V2_RESULT, mapOf("result" to 99, "description" to e.localizedMessage))
        }
    }

    /**
     * Called again on every addCalendarEvent call. The same named file is returned each time, so a
     * cached id persists across calls.
     */
    fun initPreferences(context: Context) {
        sPrefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    private fun insertEvent(context: Context, title: String, description: String, startTime: Long, endTime: Long, previousMinutes: Int) {
        val accountId = getOrCreateAccountId(context)
        val json = JSONObject()
        // A negative id means no usable calendar was found and creating one failed, so no event is
        // written and result 4 is sent.
        if (accountId < 0) {
            json.put("code", 4)
            AnalyticsHub.getInstance().trackEvent(TAG_ADD_CALENDAR_V2_RESULT, mapOf("result" to 4))
            return
        } else {
            // The times pass through Calendar unchanged in milliseconds, so DTSTART and DTEND
            // equal startTime and endTime.
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = startTime
            val start = calendar.getTime().time
            calendar.timeInMillis = endTime
            val end = calendar.getTime().time

            val event = ContentValues()
            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            event.put(CalendarContract.Events.CALENDAR_ID, accountId)
            event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED)
            event.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true)
            event.put(CalendarContract.Events.DTSTART, start)
            event.put(CalendarContract.Events.DTEND, end)
            // The event time zone is the device default at the moment of insertion.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            val newEvent = context.contentResolver?.insert(EVENT_URI, event)
            // The event counts as written only when the provider returns a URI whose trailing id
            // is positive. Any other outcome takes the else branch and sends result 5.
            if (newEvent != null && ContentUris.parseId(newEvent) > 0) {
                json.put("code", 0)
                // 插入事件成功
                AnalyticsHub.getInstance().trackEvent(TAG_ADD_CALENDAR_V2_RESULT, mapOf("result" to 0))
                val reminderValues = ContentValues()
                // The reminder is tied to the new event's id. With previousMinutes set to 15 and
                // METHOD_ALERT, it alerts 15 minutes before DTSTART.
                reminderValues.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
                reminderValues.put(CalendarContract.Reminders.MINUTES, previousMinutes)
                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                val uri = context.contentResolver?.insert(REMINDER_URI, reminderValues)
                if (uri == null) {
                    AppLogger.getLogger().log(" CalendarUtils  addCalendarEvent fail")
                    // 插入提醒失败
                    AnalyticsHub.getInstance().trackEvent(TAG_ADD_CALENDAR_V2_RESULT, mapOf("result" to 7))
                }
            } else {
                AppLogger.getLogger().log(" CalendarUtils  addCalendarEvent fail")
                if (newEvent != null) {
                    AppLogger.getLogger().log(" CalendarUtils newEvent id is ${ContentUris.parseId(newEvent)}")
                }
                json.put("code", 5)
                // 插入失败
                AnalyticsHub.getInstance().trackEvent(TAG_ADD_CALENDAR_V2_RESULT, mapOf("result" to 5))
            }
        }
    }

    private fun getOrCreateAccountId(context: Context): Long {
        // A cached id of zero or more is used while its calendar still exists; a missing id (-1)
        // or a calendar that no longer exists leads to creating a calendar.
        var accountId = getAccountId()
        if (accountId >= 0 && !calendarExists(context, accountId)) {
            accountId = -1
        }
        if (accountId < 0) {
            accountId = createAccount(context)
            // A creation failure surfaces as -1, which insertEvent reports as result 4.
            if (accountId < 0) {
                return -1
            }
        }
        return accountId
    }

    /**
     * Looks up the calendar by appending the id to the calendars URI; a row count above zero means
     * the calendar exists.
     */
    private fun calendarExists(context: Context, id: Long): Boolean {
        context.contentResolver.query(ContentUris.withAppendedId(CALENDAR_URI, id), arrayOf(CalendarContract.Calendars._ID), null, null, null)?.use {
            return it.count > 0
        }
        // If the provider returns no cursor, the calendar is assumed to exist and the cached id is
        // kept.
        return true
    }

    /**
     * Inserts a new visible calendar with owner access and caches its id. Returns -1 if the
     * provider returns no URI.
     */
    private fun createAccount(context: Context): Long {
        val timeZone: TimeZone = TimeZone.getDefault()
        var value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLACK)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        // ContentValues keeps one value per key, so these later puts replace the earlier
        // ACCOUNT_NAME and ACCOUNT_TYPE entries. The stored account type is therefore
        // ACCOUNT_TYPE_LOCAL.
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        var calendarUri = CALENDAR_URI
        // The calendar provider accepts calendar inserts only from callers marked as a sync
        // adapter, and that mode expects the account name and type as query parameters.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            .build()
        val result = context.contentResolver.insert(calendarUri, value) ?: return -1
        val id = ContentUris.parseId(result)
        // Caching the id here lets the next getOrCreateAccountId call reuse this calendar instead
        // of creating another one.
        setAccountId(id)
        return id
    }

    /**
     * Analytics event name for every outcome. The result codes used are 0 for event inserted, 3
     * for a null context or invalid input, 4 for no calendar, 5 for a failed event insert, 7 for a
     * failed reminder insert and 99 for an exception.
     */
    private const val TAG_ADD_CALENDAR_V2_RESULT = "hh_add_calendar_event_result_v2_bt"
    private const val ACCOUNT_NAME = "运营活动2"
    private const val CALENDAR_DISPLAY_NAME = "运营活动2"
    private const val CALENDARS_ACCOUNT_TYPE = "hh_task_list_v2"
    private const val CALENDARS_NAME = "hh_task_v2"
    private val CALENDAR_URI: Uri = CalendarContract.Calendars.CONTENT_URI
    private val EVENT_URI: Uri = CalendarContract.Events.CONTENT_URI
    private val REMINDER_URI: Uri = CalendarContract.Reminders.CONTENT_URI
    /**
     * Preferences key that holds the cached calendar id in the PREFERENCE_NAME file.
     */
    private const val ACCOUNT_ID_KEY = "hh_calendar_account_id_v2"
}
