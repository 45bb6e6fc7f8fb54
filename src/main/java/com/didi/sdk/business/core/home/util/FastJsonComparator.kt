/*
 * Compares JSON strings with Gson by parsed structure rather than by text. compareJsonObjects
 * parses both strings as objects and strips object-valued log_data from each quick_links entry
 * through removeLogData, which mutates the parsed trees, before comparing them. compareJson checks
 * identity, null, length and exact text before it parses any JSON value. compareAsync runs
 * compareJson on the IO dispatcher. Parse failures are logged and yield false.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.AppLogger
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 高效的JSON对比工具类
 */
object FastJsonComparator {
    
    private val gson = Gson()
    
    /**
     * 深度对比两个JSON字符串对象（忽略quick_links中各项的log_data字段）
     */
    fun compareJsonObjects(json1: String?, json2: String?): Boolean {
        // The same reference, including both null, counts as equal.
        if (json1 === json2) return true
        if (json1 == null || json2 == null) return false
        
        return try {
            val obj1 = gson.fromJson(json1, JsonObject::class.java)
            val obj2 = gson.fromJson(json2, JsonObject::class.java)
            removeLogData(obj1)
            removeLogData(obj2)
            // Gson object equality compares members recursively and ignores their order.
            obj1 == obj2
        } catch (e: Exception) {
            AppLogger.getInstance().error("FastJsonComparator", "json对比失败: ${e.message}")
            false
        }
    }
    
    /**
     * 快速对比两个JSON字符串
     */
    fun compareJson(json1: String?, json2: String?): Boolean {
        if (json1 === json2) return true
        if (json1 == null || json2 == null) return false
        // Texts of different length are reported unequal without parsing, so whitespace-only
        // differences return false.
        if (json1.length != json2.length) return false
        if (json1 == json2) return true

        
        return try {
            val obj1: JsonElement = gson.fromJson(json1, JsonElement::class.java)
            val obj2: JsonElement = gson.fromJson(json2, JsonElement::class.java)
            obj1 == obj2
        } catch (e: Exception) {
            AppLogger.getInstance().error("FastJsonComparator", "json字符串对比失败")
            false
        }
    }


    /**
     * 移除quick_links中各项的log_data字段
     */
    fun removeLogData(jsonObj: JsonObject) {
        try {
            // Returns null when the key is absent. A non-array value throws, and the catch below
            // leaves the object unchanged.
            val quickLinks = jsonObj.getAsJsonArray("quick_links")
            quickLinks?.forEach { jsonElement ->
                if (jsonElement.isJsonObject) {
                    jsonElement.asJsonObject.apply {
                        get("log_data")?.let { if (it.isJsonObject) remove("log_data") }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.getInstance().error("FastJsonComparator", "json字符串对比失败")
        }
    }
    
    /**
     * 异步对比（避免阻塞主线程）
     */
    suspend fun compareAsync(json1: String?, json2: String?): Boolean = withContext(Dispatchers.IO) {
        // This uses compareJson, so log_data is not stripped here.
        compareJson(json1, json2)
    }
    
}
