/*
 * Fetches a URL with a GET over HttpURLConnection and wraps a 200 reply, with its body read fully
 * into memory, as an HttpResponse; any other status or any exception yields null. DefaultCaller
 * logs each URL and status code through FusionLog and disconnects the connection in finally on
 * every path.
 */
package app.http3

import hybrid.fusion.FusionLog
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL
import vb.HttpRequest2
import vb.HttpResponse
import zb.HttpUtil

/**
 * 请求执行器：执行 HTTP 请求并返回响应，失败时返回 null
 */
interface HttpCaller {

    fun execute(request: HttpRequest2) : HttpResponse?

    class DefaultCaller : HttpCaller {

        private val TAG = "HttpRequestCaller-DEFAULT"

        override fun execute(request: HttpRequest2): HttpResponse? {
            var result: HttpResponse? = null
            var connection: HttpURLConnection? = null
            try {
                FusionLog.emit(TAG, "Http Request: " + request.url)
                val url = URL(request.url)
                connection = url.openConnection() as HttpURLConnection
                // Headers go on before connect(), since request properties can no longer be set
                // once the connection is connected.
                request.headers?.apply { HttpUtil.applyHeaders(connection, this) }
                connection.requestMethod = "GET"
                connection.useCaches = true
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.connect()
                FusionLog.emit(TAG, "Http Response Code: " + connection.responseCode)
                // Only 200 builds a response, so a 204 or 304 leaves result null, just like a
                // failure.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // 这里使用 Kotlin 的 readBytes() 方法
                    val data = connection.inputStream.readBytes()
                    connection.inputStream.close()
                    // The same byte array backs both the stream and the raw data, so the body
                    // stays readable after the disconnect in finally.
                    result =
                        HttpResponse(
                            request,
                            connection.responseCode,
                            connection.responseMessage,
                            HttpUtil.generateHeadersMap(connection.headerFields),
                            ByteArrayInputStream(data),
                            data
                        )
                }
            } catch (e: Exception) {
                // A malformed URL, a connect or read timeout after 10 s, or an I/O error all end
                // here and return null.
                FusionLog.emit(TAG,"Http Exception:************************ " + e.message)
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
            return result
        }
    }
}
