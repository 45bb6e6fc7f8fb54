/*
 * Flattens a card scan result into a string-keyed map for event tracking. For each card,
 * card-number and expiry-date detection that is present, it adds the confidence and box corners
 * under prefixed keys. It adds the recognized number and expiry date in masked form, and adds the
 * upload URL when it is non-empty. A null card info yields a map holding at most the URL.
 */
package bankcard.scan;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.HashMap;
import java.util.Map;

public class EventParams
{
    /**
     * A missing detection leaves its keys out of the map rather than setting them to null.
     */
    @NonNull
    public static Map<String, Object> buildEventParams(@Nullable CardInfo cardInfo, String imageUploadUrl) {
        final Map<String, Object> ret = new HashMap<>();
        if (cardInfo != null) {
            ret.put("card_code", cardInfo.getCardCode());
            final DetectInfo end0React = cardInfo.getCardDetectInfo();
            if (null != end0React) {
                ret.put("card_conf", end0React.getConf());
                ret.put("card_x_min", end0React.getXmin());
                ret.put("card_y_min", end0React.getYmin());
                ret.put("card_x_max", end0React.getXmax());
                ret.put("card_y_max", end0React.getYmax());
            }

            final DetectInfo cardNumberReact = cardInfo.getCardNumberDetectInfo();
            if (null != cardNumberReact) {
                ret.put("card_num_conf", cardNumberReact.getConf());
                ret.put("card_num_x_min", cardNumberReact.getXmin());
                ret.put("card_num_y_min", cardNumberReact.getYmin());
                ret.put("card_num_x_max", cardNumberReact.getXmax());
                ret.put("card_num_y_max", cardNumberReact.getYmax());
            }

            final DetectInfo validDateReact = cardInfo.getExpiryDateDetectInfo();
            if (null != validDateReact) {
                ret.put("card_valid_date_conf", validDateReact.getConf());
                ret.put("card_valid_date_x_min", validDateReact.getXmin());
                ret.put("card_valid_date_y_min", validDateReact.getYmin());
                ret.put("card_valid_date_x_max", validDateReact.getXmax());
                ret.put("card_valid_date_y_max", validDateReact.getYmax());
            }

            final RecongnitionInfo recongnitionInfo = cardInfo.getRecognitionInfo();
            if (recongnitionInfo != null)
            {
                // Only the last four characters stay visible, so 1234567812345678 becomes twelve
                // stars followed by 5678.
                ret.put("card_num", mask(recongnitionInfo.getCardNumber(), 4));
                // A visible suffix of 0 stars every character, separators included, so a
                // five-character date becomes five stars.
                ret.put("card_valid_date", mask(recongnitionInfo.getExpiryDate(), 0));
            }
        }

        // processFrame passes null here, so its events carry no URL key.
        if (!TextUtils.isEmpty(imageUploadUrl)) ret.put("image_upload_url", imageUploadUrl);
        return ret;
    }

    /**
     * Returns null or empty input unchanged. Otherwise it keeps the length and replaces all but
     * the last visibleSuffix characters with '*'. Because keep is capped at the length, mask("12",
     * 4) returns "12" unchanged.
     */
    private static String mask(String value, int visibleSuffix) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        final int keep = Math.min(visibleSuffix, value.length());
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length() - keep; i++) {
            sb.append('*');
        }
        sb.append(value, value.length() - keep, value.length());
        return sb.toString();
    }

}
