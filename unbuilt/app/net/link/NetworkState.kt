/*
 * Holds the latest NAT64 detection result and uses it to rewrite IPv4 addresses into IPv6
 * addresses under the detected prefix. mapAddresses clears the per-thread debug state and maps
 * each address, recording mapped addresses and the result used on the calling thread; debugInfo
 * reads that state and clears it. result is volatile because Nat64Checker replaces it, and
 * resetNetInfo restores a fresh default. initApollo registers a one-shot cache listener that
 * applies the config name and signals a network change when mapping is enabled.
 */
package app.net.link

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.peltelin.driver.util.DeviceUtil
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

@RequiresApi(Build.VERSION_CODES.M)
object NetworkState {

    private val inited = AtomicBoolean(false)

    @Volatile
    internal var result = DefaultInterceptor.create()

    /**
     * Per-thread debug record of mapped addresses and the result they used, so batches on
     * different threads keep separate reports.
     */
    private val localList = ThreadLocal<MutableList<String>>()
    private val localResult = ThreadLocal<DefaultInterceptor>()

    // Embeds an IPv4 address into the NAT64 prefix to form an IPv6 address
    fun mapAddress(address: InetAddress): InetAddress {
        if (!GlobalSettings.ipv6OnlyCheck.isMappingEnabled()) {
            return address
        }
        if (address is Inet6Address) {
            return address
        }

        try {
            // Without a valid, non-empty prefix there is nothing to embed the IPv4 address into.
            if (!result.isPrefixValid() || result.getPrefix().isEmpty()) {
                return address
            }
            val list = DeviceUtil.getHostAddress(address)?.split(".")
            if (list == null || list.size != 4)
                return address
            val builder = StringBuilder()
            builder.append(result.getPrefix())
            for (i in list.indices) {
                val h = list[i].toInt().toString(16)
                if (h.length == 1)
                    builder.append("0")
                builder.append(h)
                if (i != list.size - 1 && i % 2 == 1)
                    builder.append(":")
            }
            val addr = InetAddress.getByName(builder.toString())
            if (localList.get() == null) {
                localList.set(ArrayList())
            }
            localList.get()!!.add(DeviceUtil.getHostAddress(addr)!!)
            // Only the first result seen in a batch is kept, so debugInfo reports the result in
            // effect when mapping began even if result is replaced later.
            if (localResult.get() == null) {
                localResult.set(result)
            }

            return addr
        } catch (any: Throwable) {
            // Any failure while building or parsing is noted on the shared result, and the
            // original address is returned so the lookup still proceeds.
            result.setError("map error:" + any.message)
            if (localResult.get() == null) {
                localResult.set(result)
            }
            return address
        }
    }

    fun debugInfo(): List<String> {
        if (!GlobalSettings.ipv6OnlyCheck.isMappingEnabled()) {
            // Three empty strings keep the same list shape as the enabled case.
            return listOf("", "", "")
        }
        return listOf(localResult.get()?.getAddressString() ?: "no",
                localResult.get()?.getNat64Info() ?: "no",
                localList.get()?.toString() ?: "[]"
        ).also {
            // Clearing after reading makes each report cover only the mappings since the last
            // mapAddresses or debugInfo call on this thread.
            localList.remove()
            localResult.remove()
        }
    }

    fun mapAddresses(ipAddresses: List<InetAddress>): List<InetAddress> {
        // Starts a fresh debug record for this batch on the calling thread.
        localList.remove()
        localResult.remove()
        val result = ArrayList<InetAddress>()
        for (address in ipAddresses) {
            result.add(mapAddress(address))
        }
        return result
    }

    fun resetNetInfo() {
        result = DefaultInterceptor.create()
    }

    fun initApollo(context: Context, apolloName: String) {
        // compareAndSet ensures the listener is registered at most once, even when calls race.
        if (inited.compareAndSet(false, true)) {
            Apollo.addCacheLoadedListener(ApolloCacheListener(apolloName, context))
        }
    }

    class ApolloCacheListener(
            private val apolloName: String,
            private val context: Context
    ) : OnCacheLoadedListener {
        override fun onCacheLoaded() {
            // Removed first so the listener acts only on the first cache load.
            Apollo.removeCacheLoadedListener(this)
            GlobalSettings.ipv6OnlyCheck.setApolloName(apolloName)
            if (GlobalSettings.ipv6OnlyCheck.isMappingEnabled()) {
                NetChangeNotifier.instance.notifyChange(context)
            }
        }
    }
}
