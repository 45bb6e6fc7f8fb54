/*
 * Base class whose callbacks each forward their arguments unchanged to the matching dispatch
 * method on the CardCallbackHub singleton. CardReader extends it, so its onFailed codes reach the
 * hub this way.
 */
package app.nfc.reader;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

public class ReaderCallbacks {
    public void onStart() {

        CardCallbackHub.getInstance().dispatchStart();
    }

    public void onApdu() {

        CardCallbackHub.getInstance().dispatchApdu();
    }

    public void onSuccess(VeltefenResult result) {

        CardCallbackHub.getInstance().dispatchSuccess(result);
    }

    public void onSignSuccess(String data, String xid) {
        CardCallbackHub.getInstance().dispatchSignSuccess(data, xid);
    }

    public void onFailed(int code) {

        CardCallbackHub.getInstance().dispatchFailed(code);
    }




}
