/*
 * Static factory that hands reader creation to the shared CardCallbackHub instance, passing the
 * init parameters and event listener through unchanged.
 */
package t50;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import callback.ReaderEventListener;
import app.nfc.reader.CardCallbackHub;

public class CardReaderFactory {

    public static CardReader create(VeltefenInitParams params, ReaderEventListener listener) {
        return CardCallbackHub.getInstance().createReader(params, listener);
    }
}
