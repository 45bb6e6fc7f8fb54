// Stand-in for the finance SDK's callbacks: how a monthly pay ended.
package com.xiaojukeji.finance.hebe;

public interface IHebeCallBack {
    interface PayCallBack {
        void onFail(String... msg);

        void onCancel();

        void onSuccess();
    }
}
