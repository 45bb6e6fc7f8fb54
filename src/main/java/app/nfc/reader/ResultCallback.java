/*
 * Abstract callback that receives one string result through onResult.
 */
package app.nfc.reader;

public abstract class ResultCallback {

    public abstract void onResult(String data);
}
