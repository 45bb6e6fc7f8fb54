/*
 * Loads every router proxy through the service locator, keyed by class, and checks that there are
 * exactly three. It then checks that newInstance builds the expected type and a fresh object on
 * every call. It also checks that execute answers only on the stub proxy, while the other two
 * throw RemoteMethodMatchException.
 */
package a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.didi.drouter.store.IRouterProxy;
import com.didi.sdk.foundation.push.thirdparty.DMessageCenterDataGenerator;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.stub.StubService;
import servicelocator.ServiceLocator;

/**
 * The router's proxies (found by the service lookup): each makes its class for the router, and a
 * remote call is served by none but the stub's. The WeChat handler's proxy is also run by WeChatMiniHandlerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterProxyTest {

    @Test
    public void eachProxyMakesANewInstanceAndRejectsRemoteCallsButTheStub() throws Exception {
        Map<Class<?>, IRouterProxy> proxies = new HashMap<>();
        // Keying by class means a proxy listed twice counts once.
        for (IRouterProxy proxy : ServiceLocator.load(IRouterProxy.class)) {
            proxies.put(proxy.getClass(), proxy);
        }
        assertEquals(3, proxies.size());
        IRouterProxy generator = proxies.get(DataGeneratorRouterProxy.class);
        Object made = generator.newInstance(null);
        assertTrue(made instanceof DMessageCenterDataGenerator);
        // Reference inequality shows that each call builds a new object.
        assertTrue(made != generator.newInstance(null));
        assertTrue(proxies.get(StubRouterProxy.class).newInstance(null) instanceof StubService);

        assertNull(proxies.get(StubRouterProxy.class).execute(new StubService(), "run", new Object[0]));
        for (Class<?> type : new Class<?>[]{DataGeneratorRouterProxy.class, WeChatMiniRouterProxy.class}) {
            try {
                proxies.get(type).execute(null, "onReq", new Object[0]);
                // fail throws an AssertionError, which the catch of Exception does not take, so a
                // proxy that returns normally fails the test.
                fail(type + " served a remote call");
            } catch (Exception e) {
                assertTrue(e instanceof IRouterProxy.RemoteMethodMatchException);
            }
        }
    }
}
