/*
 * Turns a pay status reply bundle into a parsed result object. processBundle first hands the
 * bundle to the result's own method, then replaces the Base64 string under "result" with the
 * Parcelable read from it and records an error code.
 */
package ne0;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsmservice.mi.mini.result.QueryVendorPayStatusResult;

import je0.ResultCallback;

public class PayStatusQueryTask extends BaseQueryTask {
    public PayStatusQueryTask(int code, ResultCallback callback) {
        super(code, callback);
    }

    @Override
    public Bundle processBundle(Bundle bundle) {
        new QueryVendorPayStatusResult().hundredfortysixvetqbii(bundle);
        parseStatusResult(bundle);
        return bundle;
    }

    // Decodes the Base64 parcel stored under "result" and replaces it with the parsed result object.
    public final void parseStatusResult(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        // If this is null or empty the bundle is left as it was, with no error code added.
        String resultString = bundle.getString("result");
        if (!TextUtils.isEmpty(resultString)) {
            byte[] bytes = Base64.decode(resultString, 0);
            if (bytes != null && bytes.length != 0) {
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
            }
            // Covers a decode that gave no bytes, so nothing was unmarshalled.
            if (parcel.dataSize() == 0) {
                bundle.putString("errorCode", "010001");
            } else {
                // The result class's loader lets readParcelable find its CREATOR.
                QueryVendorPayStatusResult queryGalmeZaStatusResult = (QueryVendorPayStatusResult) parcel.readParcelable(QueryVendorPayStatusResult.class.getClassLoader());
                bundle.putString("errorCode", "10000");
                // Replaces the String under the same key, so later readers must use getParcelable.
                bundle.putParcelable("result", queryGalmeZaStatusResult);
            }
        }
        // Returns the pooled parcel on every path.
        parcel.recycle();
    }
}
