/*
 * Drives the identity-check entry point with three business types under Robolectric and records
 * every error code that reaches the core's static result listener. Face and eID requests must each
 * report SCENE_NOT_SUPPORTED once, and the face request's card list must be rewritten. A
 * global-face request must report nothing at all.
 */
package jalnovel;

import static org.junit.Assert.assertEquals;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import core.OneSdkCore;
import result.ErrorCode;

/** The identity-check entry picks the flow by business type; the checks' engines are not here, so each reports it. */
@RunWith(RobolectricTestRunner.class)
public class SdkEntryTest {

    @After
    public void tearDown() {
        // The result listener is static, so clearing it stops one test's list from collecting
        // codes raised by the next test.
        OneSdkCore.setResultListener(null);
    }

    @Test
    public void faceAndEidChecksReportToTheHostAndFaceSetsItsOwnCard() {
        List<ErrorCode> codes = new ArrayList<>();
        OneSdkCore.setResultListener((code, data) -> codes.add(code));

        OneSdkParam face = new OneSdkParam.Builder().setBizType(BIZ_TYPE.TYPE_FACE).build();
        // Starting with IDCARD lets the assertion below show that the face flow replaced the card
        // list with DIFACE. The list is mutable in case the entry edits it in place.
        face.cardArray = new ArrayList<>(Collections.singletonList("IDCARD"));
        SdkEntry.startBiz(RuntimeEnvironment.getApplication(), face);
        assertEquals(Collections.singletonList("DIFACE"), face.cardArray);

        OneSdkParam eid = new OneSdkParam.Builder().setBizType(BIZ_TYPE.TYPE_EID).build();
        SdkEntry.startBiz(RuntimeEnvironment.getApplication(), eid);

        // Both codes are already present when startBiz returns, in call order: first the face
        // code, then the eID code.
        assertEquals(Collections.nCopies(2, ErrorCode.SCENE_NOT_SUPPORTED), codes);
    }

    @Test
    public void anUnmatchedTypeReportsNothing() {
        List<ErrorCode> codes = new ArrayList<>();
        OneSdkCore.setResultListener((code, data) -> codes.add(code));
        OneSdkParam param = new OneSdkParam.Builder().setBizType(BIZ_TYPE.TYPE_GLOBAL_FACE).build();
        SdkEntry.startBiz(RuntimeEnvironment.getApplication(), param);
        // GLOBAL_FACE matches no flow, so the listener is never called and the list stays empty.
        assertEquals(0, codes.size());
    }
}
