/*
 * Runs a two-link resource chain: DiskCacheInterceptor first, then a network interceptor that
 * counts its calls. The count shows whether a response came from disk or from the network. Each
 * load makes a new DiskCacheInterceptor and a new chain, so a kept entry must outlive those
 * instances for the second keyed load to skip the network.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cb.Interceptor;
import db.Request2;
import db.Response2;
import kotlin.io.ByteStreamsKt;

/** The web resource chain: the disk cache answers a resource it kept, and passes on one without a key. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheInterceptorTest {
    /**
     * The counter belongs to the test instance, so each test starts counting at zero.
     */
    private final AtomicInteger fetched = new AtomicInteger();

    /** The network at the end of the chain. */
    private final Interceptor network = chain -> {
        fetched.incrementAndGet();
        return new Response2("text/css", "utf-8", new ByteArrayInputStream("body{}".getBytes(StandardCharsets.UTF_8)));
    };

    private Response2 load(String key) throws Exception {
        List<Interceptor> list = Arrays.asList(new DiskCacheInterceptor(), network);
        Request2 request = new Request2(Uri.parse("https://example.invalid/a.css"), key);
        // Index 0 makes DiskCacheInterceptor see the request first, and the network is reached
        // only if it passes the request on.
        return new RealResourceChain(list, 0, request).proceed(request);
    }

    private static String body(Response2 response) {
        return new String(ByteStreamsKt.readBytes(response.getData()), StandardCharsets.UTF_8);
    }

    @Test
    public void aKeptResourceComesFromDiskAndOneWithoutKeyFromTheNetwork() throws Exception {
        // The first keyed load goes to the network, and its body is read in full.
        assertEquals("body{}", body(load("a.css#1")));
        Response2 kept = load("a.css#1");
        // Still one fetch: the same key was answered by the disk cache, marked cacheType 2, with
        // the first response's MIME type and body.
        assertEquals(1, fetched.get());
        assertEquals(2, kept.cacheType);
        assertEquals("text/css", kept.getMimeType());
        assertEquals("body{}", body(kept));

        load(null);
        load(null);
        // Both keyless loads reach the network, so the count becomes 1 + 2 = 3.
        assertEquals(3, fetched.get());
        assertNull(DiskCache.INSTANCE.get(""));
    }
}
