/*
 * Maps a cache-type enum value to a DNS cache, with the two caching variants given the context and
 * database wrapper.
 */
package zg0;

import android.content.Context;

import didihttpdns.db.DBCacheType;

public class DnsCacheFactory {

    public static DnsCache create(Context context, DBCacheType type, app.dns2.DnsDbWrapper dbWrapper) {
        // A null type throws NullPointerException here, because this is an enum switch.
        switch (type) {
            case NO_CACHE:
                return new NoOpDnsCache();
            case USE_CACHE_ONCE:
                return new CacheOnceDnsCache(context, dbWrapper);
            case USE_CACHE_ONE_TTL:
                return new CacheTtlDnsCache(context, dbWrapper);
            // Any other type returns null.
            default:
                return null;
        }
    }
}
