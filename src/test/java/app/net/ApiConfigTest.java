/*
 * Checks ApiConfig's static network settings. initBuilder copies the channel and the sign version
 * onto a request builder as headers. BaseResponseCallback passes only successful responses to the
 * registered listeners, and resolveUrl swaps in a host from a HostConfig. All of this state lives
 * in static fields, so tearDown resets each one to keep one test's settings out of the next.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Request parameters, response listeners and host mapping of the recorder's network config. */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    @After
    public void tearDown() {
        ApiConfig.listeners = null;
        ApiConfig.extraParams = null;
        ApiConfig.hostConfig = null;
        ApiConfig.src = null;
        ApiConfig.srcEnabled = false;
    }

    @Test
    public void builderGetsTheChannelOnceAndEscapedValues() {
        ApiConfig.init(RuntimeEnvironment.getApplication(), true, true, "store a");
        // The channel now comes both from init and from an extra parameter under the same key, yet
        // exactly one header must result.
        ApiConfig.putExtraParam(ApiConfig.srcKey, "store\nb");

        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder();
        builder.setUrl("http://127.0.0.1/x");
        ApiConfig.initBuilder(builder);
        HttpRpcRequest request = builder.build();

        // The header takes the extra parameter's value, not the init value, with its line break
        // removed: "store\nb" becomes "storeb".
        assertEquals("storeb", request.getHeader(ApiConfig.srcKey));
        assertEquals(ApiConfig.signVersionValue, request.getHeader(ApiConfig.signVersionKey));
        int srcCount = 0;
        for (com.didichuxing.foundation.net.http.HttpHeader h : request.getHeaders()) {
            if (ApiConfig.srcKey.equals(h.getName())) {
                srcCount++;
            }
        }
        assertEquals(1, srcCount);
    }

    @Test
    public void successfulResponsesReachTheListeners() {
        final List<BaseResponse> heard = new ArrayList<>();
        ApiConfig.addListener(heard::add);
        BaseResponse response = new BaseResponse();

        new BaseResponseCallback<BaseResponse>() { }.onSuccess(response);
        // A failed response must not reach the listeners, so exactly one response is heard.
        new BaseResponseCallback<BaseResponse>() { }.onFailure(new IOException("down"));

        assertEquals(1, heard.size());
        assertSame(response, heard.get(0));
    }

    @Test
    public void hostConfigMapsThePathOrRefusesWhenNotSynced() throws Exception {
        // With no HostConfig set, the URL is returned unchanged.
        assertEquals("http://a/b?c=1", ApiConfig.resolveUrl("http://a/b?c=1"));
        final boolean[] synced = {false};
        ApiConfig.setHostConfig(new ApiConfig.HostConfig() {
            @Override
            public String resolvePath(String path) {
                return "/b".equals(path) ? "https://127.0.0.1:8443" : null;
            }

            @Override
            public boolean isHostSynced(String path) {
                return synced[0];
            }
        });
        try {
            // A path the config maps while its host is not yet synced makes resolveUrl throw
            // IOException instead of returning a URL.
            ApiConfig.resolveUrl("http://a/b?c=1");
            fail("not synced");
        } catch (IOException expected) {
        }
        synced[0] = true;
        // Once synced, the scheme and host are replaced by the mapped base while the path and
        // query are kept. A path mapped to null keeps its original URL.
        assertEquals("https://127.0.0.1:8443/b?c=1", ApiConfig.resolveUrl("http://a/b?c=1"));
        assertEquals("http://a/other", ApiConfig.resolveUrl("http://a/other"));
    }
}
