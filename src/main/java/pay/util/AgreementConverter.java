/*
 * Builds agreement info from SDK parameters and formats agreement names with Chinese book-title
 * marks. toAgreementInfo returns null for null params, and wrapBookTitle adds only the marks that
 * are missing.
 */
package pay.util;

import android.text.TextUtils;

import com.fin.pay.pay.model.FinPayAgreementInfo;
import com.fin.pay.pay.model.FinPaySDKAgreementParams;

public class AgreementConverter {
    public static String wrapBookTitle(String string) {
        // "abc" becomes "《abc》", "《abc" gains only the closing mark, and "《abc》" is returned
        // unchanged. A null string throws here.
        if (!string.startsWith("《")) {
            string = StringConcat.concat("《", string);
        }

        if (!string.endsWith("》")) {
            string = StringConcat.concat(string, "》");
        }

        return string;
    }

    public static FinPayAgreementInfo toAgreementInfo(FinPaySDKAgreementParams finPaySDKAgreementParams) {
        FinPayAgreementInfo finPayAgreementInfo = null;

        if (finPaySDKAgreementParams != null) {
            int needOpenAgreement = 0;
            // Only the exact string "1" maps to 1; null, "0" and anything else map to 0.
            if (TextUtils.equals(finPaySDKAgreementParams.needOpenAgreement, "1")) {
                needOpenAgreement = 1;
            }

            finPayAgreementInfo = new FinPayAgreementInfo(finPaySDKAgreementParams.title,
                    finPaySDKAgreementParams.describe, finPaySDKAgreementParams.agreementName, finPaySDKAgreementParams.agreementSelected,
                    needOpenAgreement, finPaySDKAgreementParams.agreementInfoUrl);
        }

        return finPayAgreementInfo;
    }
}
