// Stand-in for the eID SDK's NFC card reader: no card can be read on this machine, so each tag is refused.
package app.reader;

import android.nfc.Tag;

import app.eid.VeltefenListener;

public class NfcReader {
    /** The SDK's code for a card that could not be read. */
    public static final int READ_FAILED = -93002;

    public void readTag(Tag tag, VeltefenListener listener) {
        listener.onError(READ_FAILED, "reader not available");
    }
}
