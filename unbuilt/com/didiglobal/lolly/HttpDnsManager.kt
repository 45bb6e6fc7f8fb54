/*
 * Holds process-wide DNS state: a remote config from Apollo decides whether lookups are enabled
 * and which hosts to cache, preload and refresh. initialize runs once and hands every config
 * change to updateApolloInfo on the DNS executor. The first accepted config starts detection and
 * the cache, schedules the core-host refresh loop and starts preloading. resolve answers each
 * HostRequest from CacheManager and releases the host in BufferQuery.
 */
package com.didiglobal.lolly

import android.content.Context
import android.os.Handler
import android.os.Looper
import httpdns.DetectCallback
import httpdns.HttpDnsLogger
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener
import com.didiglobal.lolly.data.DnsRecord
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

object HttpDnsManager {

    /**
     * Flipped once by initialize; a second initialize call skips setup but still runs
     * TestUtil.check.
     */
    val dnsInited = AtomicBoolean()
    /**
     * Overwritten by every config update that gets past the dnsError check, even one later dropped
     * as identical.
     */
    var dnsEnable = AtomicBoolean(true)
        private set

    /**
     * When true, config updates are ignored and isReady reports false.
     */
    var dnsError = false

    /**
     * Null until the first accepted config; that null is the first-run marker, and the loop and
     * resolve dereference it with !!.
     */
    internal var apolloInfo: ApolloInfo? = null

    internal var config: DnsConfig? = null

    /**
     * Waits loopInterval seconds capped at 60 (90 becomes 60), refetches core hosts whose records
     * are stale, then relaunches itself; any throw ends the loop for good.
     */
    private fun startCoreHostLoop() {
        GlobalScope.launch {
            try {
                val wait = apolloInfo!!.loopInterval().coerceAtMost(60)
                HttpDnsLogger.info("manager", "core host loop wait=${wait}s size=${apolloInfo!!.coreHosts().size}")
                delay(wait * 1000L)
            } catch (e: Throwable) {
                return@launch
            }
            try {
                if (apolloInfo!!.coreHosts().isNotEmpty()) {
                    val hosts = CacheManager.getRecords(apolloInfo!!.coreHosts()).filter {
                        // A missing record yields null, and null != true, so uncached hosts are
                        // fetched too.
                        it.value?.isSoftValid() != true
                    }.keys.toSet()
                    HttpDnsLogger.info("manager", "core host loop action size=${hosts.size}")
                    BufferQuery.fetchHosts(hosts)
                }
                // Inside the try, so a failure in the fetch stops the loop instead of rescheduling
                // it.
                startCoreHostLoop()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * 处理 DNS 解析结果
     */
    fun resolve(req: HostRequest) {
        // IP literals and empty hosts only get a code here; whether the lookup continues is left
        // to needDns.
        val host = req.host()
        try {
            if (host.isEmpty()) {
                req.setCode(Code.HostIsEmpty)
            } else {
                if (DetectCallback.isIpv4(host)) {
                    req.setCode(Code.HostIsIpv4)
                } else if (DetectCallback.isIpv6(host)) {
                    req.setCode(Code.HostLikeIpv6)
                }
            }
            if (!req.needDns()) {
                return
            }

            val record = CacheManager.get(host)
            if (record == null) {
                req.setCode(Code.NoDnsRecord)
            } else if (fillAddresses(record, req)) {
                req.setCode(Code.IpsIsEmpty)
            } else {
                // A record past its soft expiry gets only a tip and no code, and skips the later
                // expiry checks; the host is still released below.
                if (!record.isSoftValid()) {
                    req.setTip("!SoftExpired")
                } else if (!record.isValid()) {
                    req.setTip("!Expired")
                } else if (record.needForceAbandon()) {
                    req.setCode(Code.NeedForceAbandon)
                } else if (apolloInfo!!.isExtendTtl()) {
                    req.setTip("extendTTL")
                } else {
                    req.setCode(Code.NotExtendTTL)
                }
            }
        } catch (e: Throwable) {
            // If even setting ThrowError throws, the host is still released before the error
            // propagates.
            try {
                req.setCode(Code.ThrowError)
            } catch (e1: Throwable) {
                BufferQuery.release(host)
                throw e1
            }
        }
        // Reached after normal completion or a caught error; the needDns early return does not
        // reach it.
        BufferQuery.release(host)
    }

    /**
     * 更新 Apollo 配置
     */
    private fun updateApolloInfo(context: Context, config: DnsConfig) {
        if (dnsError) {
            return
        }
        val newApolloInfo = ApolloInfo.DetailQueryCallback.makeFrom(config)
        HttpDnsLogger.info("manager", "dns apollo info $newApolloInfo")
        dnsEnable.set(newApolloInfo.isEnable())
        if (!dnsEnable.get()) {
            HttpDnsLogger.error("manager", "dnsEnable=false")
            return
        }

        // First run is decided by the absence of a previous config; an identical later config
        // changes nothing.
        val isFirstRun = (apolloInfo == null)
        if (!isFirstRun) {
            if (ApolloInfo.DetailQueryCallback.isSame(apolloInfo!!, newApolloInfo)) {
                HttpDnsLogger.info("manager", "dns apollo info set fail: same to old")
                return
            }
        }
        apolloInfo = newApolloInfo
        HttpDnsLogger.info("manager", "dns apollo info set succeed firstRun=$isFirstRun")

        // Runs on every accepted config, not only the first.
        BufferQuery.update(newApolloInfo.cacheHosts(), newApolloInfo.cacheIps())

        // Detection, cache, loop and preload start only once, with the first accepted config.
        if (isFirstRun) {
            DetectCallback.start(context)
            CacheManager.init(context)

            // 启动核心 HOST 轮询
            Handler(Looper.getMainLooper()).postDelayed({ startCoreHostLoop() }, 10 * 1000)

            // 启动预加载
            BufferQuery.preload(newApolloInfo.hostList().toSet(), true)
        }
    }

    /**
     * 将解析结果写入请求
     *
     * @return isEmpty
     */
    private fun fillAddresses(record: DnsRecord, req: HostRequest): Boolean {
        req.setRecord(record)
        // Blank IP strings are dropped; a getByName failure propagates to resolve and becomes
        // ThrowError.
        val addresses = record.ipRecords().filter { it.ip().isNotEmpty() }.map { InetAddress.getByName(it.ip()) }
        req.setAddresses(addresses)
        return req.addresses().isEmpty()
    }

    fun isReady(): Boolean {
        return dnsInited.get() && dnsEnable.get() && !dnsError
    }

    /**
     * Apollo 配置查询和存储
     */
    internal fun initialize(context: Context, config: DnsConfig) {
        if (dnsInited.compareAndSet(false, true)) {
            initTime = System.currentTimeMillis()
            this.config = config
            // One closure shared by the initial call and both Apollo listeners, so every refresh
            // reruns the same update on the DNS executor.
            val block = {
                executeOnDnsExecutor { updateApolloInfo(context, config) }
            }
            block()

            // Apollo 刷新回调
            Apollo.addCacheLoadedListener(object : OnCacheLoadedListener {
                override fun onCacheLoaded() {
                    HttpDnsLogger.info("manager", "Apollo changed--cache")
                    block.invoke()
                }
            })
            Apollo.addToggleStateChangeListener(object : OnToggleStateChangeListener {
                override fun onStateChanged() {
                    HttpDnsLogger.info("manager", "Apollo changed--toggle")
                    block.invoke()
                }
            })
        }

        TestUtil.check()
    }

    /**
     * Set only by the first successful initialize; stays 0 before that.
     */
    var initTime = 0L
}
