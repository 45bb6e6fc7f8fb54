package bankcard.scan;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

/**
 * Filter expiry date detect result which confidence under threshold
 *
 */

public class ExpiryDateFilter extends DetectFilter {

    @Override
    public boolean filter(@NonNull DetectInfo detectInfo) {
        // Rejects only label 2 detections with confidence below 0.8; other labels always pass.
        return detectInfo.getLabel() == 2 && detectInfo.getConf() < 0.8f;
    }
}
