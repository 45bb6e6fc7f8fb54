/*
 * init must run before any read or write. Until then, prefs is null, reads return empty records
 * and saves are silently dropped. Records are stored as Gson JSON keyed by resource type and read
 * back as TTSRes or AssistantRes.
 */
package com.didi.speech.res.store

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Keeps each resource type's stored record as JSON in shared preferences; a type never stored
 * reads as an empty record.
 */
class SpeechResSP private constructor() {

    private val gson = Gson()
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        // The application context is used, so the singleton does not hold an activity.
        prefs = context.applicationContext.getSharedPreferences("speech_res", Context.MODE_PRIVATE)
    }

    fun getTtsRes(resType: String): TTSRes = read(resType, TTSRes::class.java) ?: TTSRes()

    fun getAssistantRes(resType: String): AssistantRes =
        read(resType, AssistantRes::class.java) ?: AssistantRes()

    /**
     * Overwrites any earlier record for that type.
     */
    fun saveTtsRes(resType: String, res: TTSRes) = write(resType, res)

    fun saveAssistantRes(resType: String, res: AssistantRes) = write(resType, res)

    private fun <T> read(resType: String, clazz: Class<T>): T? {
        val json = prefs?.getString(resType, null) ?: return null
        return try {
            // A stored string that is not valid JSON for the class is treated as never stored, so
            // callers get an empty record instead of an exception.
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    private fun write(resType: String, res: SpeechSaveRes) {
        prefs?.edit()?.putString(resType, gson.toJson(res))?.apply()
    }

    companion object {
        /**
         * One shared instance is created on first access. lazy synchronizes by default, so
         * concurrent first calls get the same object.
         */
        val instance: SpeechResSP by lazy { SpeechResSP() }
    }
}
