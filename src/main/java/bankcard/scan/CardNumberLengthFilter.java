/*
 * Rejects a recognition result whose card number is empty or is outside 13 to 19 characters long.
 */
package bankcard.scan;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

/**
 * Filter card number which digit count not between [13,19]
 *
 */

public class CardNumberLengthFilter extends RecognitionFilter {

    @Override
    public boolean filter(@NonNull RecongnitionInfo reconInfo) {
        // True means reject: 12 or 20 characters fail, while 13 and 19 pass.
        return TextUtils.isEmpty(reconInfo.getCardNumber())
                || reconInfo.getCardNumber().length() < 13 || reconInfo.getCardNumber().length() > 19;
    }
}
