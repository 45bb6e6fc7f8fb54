// Stand-in for the card-wallet (TSM) SDK's vendor pay status result: a parcelable holding the status fields as a bundle.
package com.unionpay.tsmservice.mi.mini.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class QueryVendorPayStatusResult implements Parcelable {
    private Bundle status = new Bundle();

    public QueryVendorPayStatusResult() {
    }

    protected QueryVendorPayStatusResult(Parcel in) {
        status = in.readBundle(getClass().getClassLoader());
    }

    /** Readies an answer bundle to hold this result (its class loader). */
    public void hundredfortysixvetqbii(Bundle bundle) {
        bundle.setClassLoader(QueryVendorPayStatusResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QueryVendorPayStatusResult> CREATOR = new Creator<QueryVendorPayStatusResult>() {
        @Override
        public QueryVendorPayStatusResult createFromParcel(Parcel in) {
            return new QueryVendorPayStatusResult(in);
        }

        @Override
        public QueryVendorPayStatusResult[] newArray(int size) {
            return new QueryVendorPayStatusResult[size];
        }
    };
}
