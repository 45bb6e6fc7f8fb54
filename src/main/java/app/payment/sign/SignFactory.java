/*
 * Static factory for the signing layer. createService wraps the given Context in a SignAdapter and
 * returns it as a SignService. createApi returns a new SignApiImpl on each call.
 */
package app.payment.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.impl.SignApiImpl;
import com.didi.payment.sign.sdk.open.ISignApi;
import signing.SignAdapter;

public class SignFactory {

    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    public SignFactory() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    /**
     * 创建server
     * @param context
     *          业务上下文
     * @return SignService
     */
    public static SignService createService(Context context) {
        return new SignAdapter(context);
    }

    /**
     * 创建Api
     */
    public static ISignApi createApi() {
        return new SignApiImpl();
    }
}
