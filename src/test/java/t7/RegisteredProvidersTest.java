/*
 * Loads implementations through ServiceLocator and checks that each follows shared app state. The
 * session and user-info providers return the token, uid and phone of whoever SignIn has signed in.
 * The switch provider reads a boolean from the map_settings preferences. DomainServiceManager
 * loads services under their aliases and stores a domain suffix, and PoiService posts an
 * end-park-line query to a MockWebServer and parses the reply. tearDown signs out and shuts the
 * server, since sign-in state is global.
 */
package t7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.LoginManager;
import com.peltelin.driver.SignIn;
import com.didichuxing.bigdata.dp.locsdk.spi.IUserInfoProvider;
import com.didichuxing.foundation.rpc.RpcService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.nav.api.SessionInfo;
import e50.DomainServiceManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import parking.EndParkLineResult;
import provider.SwitchProvider;
import servicelocator.ServiceLocator;
import z8.PoiService;

@RunWith(RobolectricTestRunner.class)
public class RegisteredProvidersTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        login(false);
        server.shutdown();
    }

    /**
     * Signs in as a fixed driver or signs out; tearDown always signs out.
     */
    private static void login(boolean loggedIn) throws Exception {
        if (loggedIn) {
            SignIn.as("13800000000");
        } else {
            SignIn.signOut();
        }
    }

    @Test
    public void sessionAndUserProvidersFollowTheSignedInDriver() throws Exception {
        // Both providers are loaded before signing in, yet they reflect the later sign-in, so they
        // read the login state when called.
        SessionInfo session = ServiceLocator.load(SessionInfo.class).get();
        IUserInfoProvider user = ServiceLocator.load(IUserInfoProvider.class).get();
        // With nobody signed in, the token is an empty string.
        assertEquals("", session.getToken());

        login(true);
        String token = LoginManager.getInstance().getToken();
        // Signing in must produce a non-empty token for the comparisons below to mean anything.
        assertFalse(token.isEmpty());
        assertEquals(token, session.getToken());
        assertEquals(token, user.getToken());
        assertEquals(LoginManager.getInstance().getUid(), user.getUid());
        assertEquals("13800000000", user.getPhone());
    }

    @Test
    public void switchProviderReadsTheMapSetting() {
        Context context = RuntimeEnvironment.getApplication();
        SwitchProvider provider = ServiceLocator.load(SwitchProvider.class).get();
        // false while the preference is missing.
        assertFalse(provider.isEnabled(context));
        // commit writes synchronously, so the next read already sees the switch.
        context.getSharedPreferences("map_settings", Context.MODE_PRIVATE).edit().putBoolean("switch_enabled", true).commit();
        assertTrue(provider.isEnabled(context));
    }

    @Test
    public void domainServicesAreLoadedUnderTheirAlias() {
        DomainServiceManager manager = new DomainServiceManager();
        manager.loadServices();
        // "globalapi" is the alias under which the API domain service is registered.
        assertTrue(manager.services.get("globalapi") instanceof e50.ApiDomainService);
        Context context = RuntimeEnvironment.getApplication();
        // An empty suffix is refused with false; "com" is accepted and read back.
        assertFalse(manager.setDomainSuffix(context, ""));
        assertTrue(manager.setDomainSuffix(context, "com"));
        assertEquals("com", manager.getDomainSuffix(context));
    }

    @Test
    public void endParkLineQueryPostsTheFormToTheMapApi() throws Exception {
        OwnRequests.answerOnly(server, "/mapapi/endparkline");
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        // Entries in the query map become URL parameters, while entries in the body map become the
        // form body.
        Map<String, Object> query = new HashMap<>();
        query.put("oid", "9");
        Map<String, Object> body = new HashMap<>();
        body.put("lat", 39.9);
        Object[] got = new Object[1];
        PoiService.getInstance(RuntimeEnvironment.getApplication()).queryEndParkLine(query, body,
                new RpcService.Callback<EndParkLineResult>() {
                    @Override
                    public void onSuccess(EndParkLineResult result) {
                        got[0] = result;
                    }

                    @Override
                    public void onFailure(IOException e) {
                        got[0] = e;
                    }
                });
        RecordedRequest request = OwnRequests.take(server, "/mapapi/endparkline");
        // The path carries the query as ?oid=9.
        assertEquals("/mapapi/endparkline?oid=9", request.getPath());
        // The body is form-encoded, so 39.9 is sent as lat=39.9.
        assertEquals("lat=39.9", request.getBody().readUtf8());
        // Waits at most 300 rounds of 10 ms, about three seconds, idling the main looper because
        // the callback can be delivered there.
        for (int i = 0; i < 300 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The "{}" reply must parse into an EndParkLineResult; a failure would leave an
        // IOException here.
        assertTrue(got[0] instanceof EndParkLineResult);
    }
}
