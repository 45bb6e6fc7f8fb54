/*
 * Checks the dial intent for the customer-service dialog. It must use ACTION_DIAL, which opens the
 * dialer without placing a call, and a tel: Uri built from the app's service-number string
 * resource.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer-service dialog's confirm button opens the dialer with the service number. */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoHelperTest {

    @Test
    public void theCustomerServiceDialIntentCarriesTheDefaultNumberAsAPhoneNumber() {
        Intent dial = SystemInfoHelper.buildDialIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + RuntimeEnvironment.getApplication().getString(R.string.hh_main_customer_service_phone),
                dial.getDataString());
    }
}
