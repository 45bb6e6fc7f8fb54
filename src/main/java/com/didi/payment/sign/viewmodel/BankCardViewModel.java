/*
 * ViewModel that loads bank card info for a token held in LiveData and publishes the reply on a
 * second LiveData. Callers set the token value first and then call fetchBankCardInfo, which sends
 * the token and an app id to BankCardApi. A successful reply is posted to bankCardInfo for
 * observers. A failure leaves the previous value in place.
 */
package com.didi.payment.sign.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;

import payapi.BankCardApi;

public class BankCardViewModel extends AndroidViewModel {
    public String tag = "PaymentSettingViewModel";
    public BankCardApi bankCardApi;
    public MutableLiveData<BankCardInfo> bankCardInfo = new MutableLiveData<>();
    public MutableLiveData<String> token = new MutableLiveData<>();

    public BankCardViewModel(@NonNull Application application) {
        super(application);
        // The RPC service is built once per ViewModel and is bound to the application context, not
        // to an activity.
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(getApplication());
        bankCardApi = rpcServiceFactory.newRpcService(BankCardApi.class, "https://pay.example");
    }

    /**
     * Returns without a request when the token is null or empty, so observers of bankCardInfo see
     * no change.
     */
    public void fetchBankCardInfo() {
        String tokenStr = token.getValue();
        if (tokenStr == null || tokenStr.length() == 0) {
            return;
        }

        HashMap<String, Object> body = new HashMap<>();
        body.put("token", tokenStr);
        body.put("appid", "YOUR_APP_ID");

        bankCardApi.getBankCardInfo(body, new RpcService.Callback<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo bankCardInfo) {
                new StringBuilder().append("onSuccess result:").append(bankCardInfo.toString());
                // postValue can be called from any thread. LiveData then delivers the value on the
                // main thread, and posts made in quick succession may collapse into the latest
                // one.
                BankCardViewModel.this.bankCardInfo.postValue(bankCardInfo);
            }

            @Override
            public void onFailure(IOException e) {
                // bankCardInfo is not updated on failure, so observers receive nothing.
                new StringBuilder().append("onFailure result:").append(e.getMessage());
            }
        });
    }
}
