/*
 * Reports class names for coverage and sends each name only once across runs by keeping the sent
 * names in MMKV. reportClasses drops names already in the stored set and splits the rest into
 * batches of at most 2000. Each batch goes to reportBatch, which compresses it and reports it
 * through Reporter.sink with its size and the JvmtiSettings version, then saves the grown set.
 * trackClasses is a separate path that hands the names to ClassTracker and logs how long that
 * took.
 */
package bx

import android.util.Base64
import ax.JvmtiSettings
import com.tencent.mmkv.MMKV
import util.codec.CompressionUtils
import dx.Reporter
import ex.Logger
import yw.ClassTracker
import kotlin.math.ceil

object ClassReporter {

    private const val TAG = "jvmti_coverage"
    private const val MAX_REPORT_COUNT = 2000
    private const val REPORTED_CACHE_KEY = "reported_cache_key"

    fun reportClasses(dataList: List<String>, mmkv: MMKV) {
        val time = System.currentTimeMillis()
        Logger.get().log(TAG, "trace class size: ${dataList.size}")

        // 从 MMKV 获取已报告的类集合
        val reportedClasses = mmkv.decodeStringSet(REPORTED_CACHE_KEY, mutableSetOf())

        // 筛选出未报告的类
        val needReportData = dataList.filter {
            !reportedClasses.contains(it)
        }.toHashSet()
        Logger.get().log(TAG, "needReportData size: ${needReportData.size}")
        // If the input is empty or every name was already reported, nothing is sent and only the
        // log lines run.
        if (needReportData.isNotEmpty()) {
            // 超过上限时分片上传
            if (needReportData.size > MAX_REPORT_COUNT) {
                // For example, 4500 new names give ceil(4500 / 2000) = 3 chunks of 2000, 2000 and
                // 500, and each one is reported and saved before the next.
                val chunks = splitIntoChunks(needReportData, MAX_REPORT_COUNT)

                chunks.forEachIndexed { index, chunk ->
                    Logger.get()
                        .log(TAG, "分片上传 ---> index: ${index + 1} total: ${chunks.size}")
                    reportBatch(chunk, mmkv, reportedClasses)
                }
            } else {
                reportBatch(needReportData, mmkv, reportedClasses)
            }
        }
        Logger.get().log(TAG, "handle and report class info cost: ${System.currentTimeMillis() - time} ms")
    }

    private fun splitIntoChunks(
        dataSet: HashSet<String>,
        chunkSize: Int,
    ): List<HashSet<String>> {
        val chunks = mutableListOf<HashSet<String>>()
        val totalChunks = ceil(dataSet.size.toDouble() / chunkSize).toInt()

        for (i in 0 until totalChunks) {
            val start = i * chunkSize
            val end = minOf(start + chunkSize, dataSet.size)

            // The set does not change inside the loop, so each new list keeps the same order and
            // the slices never overlap.
            val chunk = HashSet(dataSet.toList().subList(start, end))
            chunks.add(chunk)
        }

        return chunks
    }

    fun trackClasses(dataList: List<String>) {
        val trackStart = System.currentTimeMillis()
        ClassTracker.instance.track(dataList)
        val trackEnd = System.currentTimeMillis()
        Logger.get().log(TAG, "track class info total cost ${trackEnd - trackStart} ms")
    }


    // 处理批量上传逻辑
    private fun reportBatch(
        needReportData: HashSet<String>,
        mmkv: MMKV,
        reportedClasses: MutableSet<String>,
    ) {
        if (needReportData.isNotEmpty()) {
            Logger.get().log(TAG, "needReportData count: ${needReportData.size}")

            val serialize = CompressionUtils.serialize(needReportData)
            val deflate = CompressionUtils.deflate(serialize)
            // NO_WRAP keeps the Base64 text on one line for the map value.
            val base64String = Base64.encodeToString(deflate, Base64.NO_WRAP)
            Logger.get().log(TAG, "reportData（base64String） size: ${base64String.length.toFloat() / 1024} KB")

            // For example, 3072 Base64 characters give the text "3.0 KB".
            val sizeKb = (base64String.length.toFloat() / 1024).toString() + " KB"
            // 实现上报功能
            val map = mapOf<String, String>(
                "ability_coverage_class_info" to base64String,
                "ability_coverage_compress_size" to sizeKb,
                "ability_coverage_version" to JvmtiSettings.version.get()
            )

            Reporter.sink.report(map)

            // 上报后，记录到 MMKV 中
            reportedClasses.addAll(needReportData)
            // Saving after every batch keeps the earlier batches recorded even if a later batch
            // throws.
            mmkv.encode(REPORTED_CACHE_KEY, reportedClasses)
        }
    }

}
