/*
 * Resolves a batch of hostnames through an HTTP DNS endpoint. queryDns joins the hosts into one
 * form field and POSTs it to the configured base URL, bypassing the cache, on the configured
 * OkHttp client. The callback receives either filtered records or an empty list.
 */
package app.httpdns

import com.didiglobal.lolly.HttpDnsManager
import com.didiglobal.lolly.data.DnsRecord
import com.didiglobal.lolly.data.DnsResponse
import com.didiglobal.lolly.data.IpRecord
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * HTTPDNS请求，基于FormBody
 */
internal object HttpSender {
    const val TAG: String = "HttpSender"

    @JvmStatic
    fun queryDns(list: Set<String>, dnsCallback: (List<DnsRecord>) -> Unit) {
        // An empty host set skips the network and hands back an empty list at once.
        if (list.isEmpty()) {
            dnsCallback(ArrayList<DnsRecord>())
            return
        }
        val resolveUrl = HttpDnsManager.getConfig()!!.getBaseUrl() + "?v=1.0.0" +
                "&ipv6=1" +
                "&uid=" + HttpDnsManager.getConfig()!!.getUid().takeIf { uid -> uid.length > 0 }

        // Example: hosts {a.com, b.com} become "a.com b.com", with a space before every host after
        // the first.
        val sb = StringBuilder()
        list.forEachIndexed { index, host ->
            if (index != 0) sb.append(" ")
            sb.append(host)
        }
        //1. 构建请求的body体，form表单传参，host集合(用空格连接起来)
        val body = FormBody.Builder()
            .add("hosts", sb.toString())
            .build()
        //2. 创建request
        val request = Request.Builder()
            .url(resolveUrl)
            .post(body)
            .cacheControl(CacheControl.FORCE_NETWORK)//网络请求
            .build()
        //3. 创建请求call
        HttpDnsManager.getConfig()!!.client
            .newCall(request)
            .enqueue(object : Callback {
                // Network failures are logged and reported as no records, the same shape as an
                // empty answer.
                override fun onFailure(call: Call, e: IOException) {
                    AppLog.error(TAG, "onFailure", e)
                    dnsCallback(ArrayList<DnsRecord>())
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // Only HTTP 200 is parsed; any other code falls through to the empty-list
                        // callback at the end.
                        if (response.code() == 200) {
                            val json = response.body()?.string()
                            //json转对象DnsResponse
                            val dnsResponse = JsonUtils.gson.fromJson(
                                json, DnsResponse::class.java)
                            // Records with an empty host or a ttl of zero or less are dropped
                            // before the batch is judged.
                            val records = dnsResponse.records
                            //过滤掉host为空或ttl无效的记录
                            val cache = records?.filter { dnsRecord ->
                                dnsRecord.host.length > 0 && dnsRecord.ttl > 0
                            }
                            // The batch is accepted only when the server code is 0 and a record
                            // survived filtering. Null or empty ips are replaced with an empty
                            // list so callers need not null-check.
                            if (dnsResponse.code == 0 && cache != null && cache.isNotEmpty()) {
                                //兼容处理：ips为空时置为空列表
                                cache.forEach { dnsRecord ->
                                    if (dnsRecord.ips.isNullOrEmpty()) {
                                        dnsRecord.ips = ArrayList<IpRecord>()
                                    }
                                }
                                dnsCallback(cache)
                                return
                            }
                        }
                    } catch (e: Exception) {
                        // Parse errors are logged and then end in the empty-list callback below.
                        AppLog.error(TAG, "onResponse error", e)
                    }
                    dnsCallback(ArrayList<DnsRecord>())
                }
            })
    }

}
