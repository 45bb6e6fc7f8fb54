/*
 * Runs the home and company address part inside a test activity that implements the page's host
 * contract. Address calls go to a MockWebServer that answers only paths under /poiservice/, and
 * the shared store is reached through AddressApiImpl. One test seeds a home, opens the part, fails
 * and then succeeds at deleting it, and opens the picker for the company. The other turns the sync
 * switch on directly and tries to turn it off through a confirm dialog that the server refuses.
 * Server work is asynchronous, so waitFor polls the main looper until a toast or a view state
 * appears.
 */
package com.sdk.address.commute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sdk.address.R;
import com.sdk.address.commute.container.AddressContainerBase;
import com.sdk.address.commute.container.CommonAddressContainer;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import address.poi.AddressApiImpl;
import addresspage.AddressPageContract;
import app.poi.UserInfoCallback;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The home and company addresses page part, in a page that hosts it: load, delete, set and the sync switch. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressContainerTest {

    /** The address page as the container's host. */
    public static class Host extends AppCompatActivity implements AddressPageContract.HostActivity {
        /**
         * Records, in order, the host callbacks the container makes, so the tests can check for
         * "synced true" and for the loading pair.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public FragmentActivity getActivity() {
            return this;
        }

        @Override
        public void onPageDestroy() {
        }

        @Override
        public void onPageShow() {
        }

        @Override
        public void onContainerSyncResult(AddressContainerBase container, boolean success) {
            // Stored as "synced true" or "synced false" after each sync result.
            events.add("synced " + success);
        }

        @Override
        public void setCancelable(boolean cancelable) {
        }

        @Override
        public void showLoading(boolean cancelable) {
            events.add("loading");
        }

        @Override
        public void hideLoading() {
            events.add("loaded");
        }
    }

    /**
     * The uid that both user() and the store lookups use, so entries written in setUp, the test
     * and tearDown all belong to the same user.
     */
    private static final String UID = "common-address-user";
    private MockWebServer server;
    private ActivityController<Host> page;
    private Host host;
    private LinearLayout content;
    private CommonAddressContainer container;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The helper is set up before start() so every request that reaches the server gets an
        // answer only under /poiservice/.
        OwnRequests.answerOnly(server, "/poiservice/");
        server.start();
        // The base URL is set before the page is built, pointing address calls at the mock
        // server's root.
        System.setProperty("poibase.url", server.url("/").toString());
        page = Robolectric.buildActivity(Host.class).setup();
        host = page.get();
        content = new LinearLayout(host);
        host.setContentView(content);
    }

    @After
    public void tearDown() throws Exception {
        // Deletes the home and company through the store so an address seeded in one test is not
        // loaded by the next. container.onPageHide() runs next, which means every test must call
        // open() first.
        AddressApiImpl.getInstance(RuntimeEnvironment.getApplication()).deleteHomeAndCompany(param());
        container.onPageHide();
        page.pause().stop().destroy();
        server.shutdown();
        System.clearProperty("poibase.url");
    }

    private static UserInfoCallback user() {
        // A fixed user; only getUid has to match UID, and the other values are placeholders.
        return new UserInfoCallback() {
            public String getUid() { return UID; }
            public String getToken() { return "t"; }
            public String getPhoneNum() { return "138"; }
            public String getName() { return "n"; }
        };
    }

    private static PoiSelectParam param() {
        PoiSelectParam param = new PoiSelectParam();
        param.getUserInfoCallback = user();
        return param;
    }

    /**
     * Inflates the container into the content layout with a user-bearing AddressParam, then calls
     * onBackPressed and idles the main looper so posted loading and sync work runs before the
     * views are read.
     */
    private void open() {
        AddressParam param = new AddressParam();
        param.getUserInfoCallback = user();
        container = new CommonAddressContainer(host);
        container.onInflate(host.getLayoutInflater(), content, param);
        container.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text shown in the home or company row, found by the row's view id.
     */
    private String address(int id) {
        return ((TextView) content.findViewById(id).findViewById(R.id.home_company_item_content)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 3000 × 20 ms, which is 60 seconds, idling the main looper each time so
        // results posted from other threads reach the views and toasts. It then asserts the
        // condition, so a timeout fails the test.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so the dialog fragment shown by the click is committed before it is looked up by
     * its tag. A missing tag would fail here with a null dereference.
     */
    private AlertDialog dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void loadsHomeAndCompanyDeletesHomeAndOpensThePickerToSetTheCompany() throws Exception {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "h1";
        info.displayname = "家园小区";
        // Seeds the home straight into the store before open(), so the load shows it without a
        // server round trip.
        AddressApiImpl.getInstance(RuntimeEnvironment.getApplication()).updateHome(param(), new RpcPoi(info));
        open();
        assertEquals("家园小区", address(R.id.home_company_item_home_view));
        assertEquals(host.getString(R.string.poi_one_address_common_address_set), address(R.id.home_company_item_company_view));
        // The company has no address, so its row shows the "set" prompt, and the host must already
        // have had a successful sync result from the load.
        assertTrue(host.events.contains("synced true"));

        // A delete the server refuses keeps the home in the row and in the store.
        server.enqueue(new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"busy\"}"));
        // Clicking a set row opens the revise dialog, and its negative button triggers the delete.
        content.findViewById(R.id.home_company_item_home_view).performClick();
        dialog("revise_home_company_tag").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the delete request to reach the server before polling for the failure toast.
        OwnRequests.take(server, "/poiservice/");
        waitFor(() -> host.getString(R.string.poi_one_address_error_message).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("家园小区", address(R.id.home_company_item_home_view));
        // After the refused delete, the store must still hold the home with id h1, not only the
        // row.
        assertEquals("h1", AddressApiImpl.getInstance(RuntimeEnvironment.getApplication()).getHomeAndCompany(UID).home.base_info.poi_id);

        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        content.findViewById(R.id.home_company_item_home_view).performClick();
        dialog("revise_home_company_tag").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest upload = OwnRequests.take(server, "/poiservice/");
        // The accepted delete goes out as a batch update to this path.
        assertEquals("/poiservice/batchupdate", upload.getPath());
        waitFor(() -> host.getString(R.string.infor_delete_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(host.getString(R.string.poi_one_address_common_address_set), address(R.id.home_company_item_home_view));
        // Success clears the home both in the row, which returns to the "set" prompt, and in the
        // store.
        assertNull(AddressApiImpl.getInstance(RuntimeEnvironment.getApplication()).getHomeAndCompany(UID).home);

        content.findViewById(R.id.home_company_item_company_view).performClick();
        // Clicking the empty company row starts the address picker for a result instead of a
        // dialog. Its parameter carries addressType 4.
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.sdk.address.address.view.PoiSelectActivity", picker.getComponent().getClassName());
        assertEquals(4, ((PoiSelectParam) picker.getSerializableExtra("ExtraAddressParam")).addressType);
    }

    @Test
    public void syncTurnsOnAtOnceAndOffOnlyAfterConfirmingAndAFailedSyncKeepsTheSwitch() throws Exception {
        open();
        CompoundButton sync = content.findViewById(R.id.backup_server_switch);
        // The switch starts off for a user with no server state in this test.
        assertFalse(sync.isChecked());

        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        content.findViewById(R.id.home_company_item_backup_server_view).performClick();
        // Turning on sends searchSwitch 1 immediately, with no dialog, and the switch is checked
        // only once the answer has come back.
        assertTrue(OwnRequests.take(server, "/poiservice/").getBody().readUtf8().contains("\"searchSwitch\":1"));
        waitFor(sync::isChecked);

        server.enqueue(new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"busy\"}"));
        // With the switch on, a click only opens a confirm dialog. The request with searchSwitch 0
        // is taken after its positive button is pressed.
        content.findViewById(R.id.home_company_item_backup_server_view).performClick();
        assertEquals(0, OwnRequests.count(server) - 1);
        dialog("sync_dialog_close_tag").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(OwnRequests.take(server, "/poiservice/").getBody().readUtf8().contains("\"searchSwitch\":0"));
        waitFor(() -> host.getString(R.string.backup_server_home_company_fail).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server refused the switch-off, so the failure toast shows and the switch stays
        // checked.
        assertTrue(sync.isChecked());
    }
}
