/*
 * Starts an NFC card read through a lazily created singleton. It resets the per-read flags in
 * CardConfig, then stops if the last result code counts as a failure or an NfcB connection is
 * already open. Otherwise it takes the tag, connects it as NfcB and hands control to
 * ReaderSession. Every failure is reported through the inherited onFailed with a numeric code.
 */
package app.nfc.reader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;

public class CardReader extends ReaderCallbacks {

    public static CardReader instance;

    /**
     * Creates the reader on the first call, checking again under the class lock.
     */
    public static CardReader getInstance() {
        if (instance == null) {
            synchronized (CardReader.class) {
                if (instance == null) {
                    instance = new CardReader();
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public  void readCard(Intent intent, Tag tag) {
        AppLog.log("NfcReadCard-intent",AppLog.cardLevel);
        CardConfig.cardPresent = false;
        CardConfig.errorMessage = null;
        CardConfig.readEnabled = true;
        CardConfig.cardStatus = 0;
        CardConfig.readState = 1;
        boolean isNfcB = false;
        try {

            // Runs after the flag reset, so a failing resultCode left by an earlier step still
            // blocks this read.
            if (!CardConfig.isResultOk()) {

                onFailed(CardConfig.resultCode);
                return;
            }
            // An NfcB that is still connected means a read is in progress, so the new tag is
            // dropped without any callback.
            if (NfcHolder.nfcB != null && NfcHolder.nfcB.isConnected()) {
                AppLog.log("重复读卡", AppLog.cardLevel);
                return;
            }

            // When an intent is given its tag replaces the argument, so an intent without the
            // extra ends in -53006 even if a tag was passed.
            if (intent != null) {
                tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            }


            if (tag == null) {
                onFailed(-53006);
                return;
            }

            // Only records whether NfcB is listed, to pick the error code below. NfcB.get returns
            // null for a tag without NfcB, so connect then throws and -93002 is reported.
            for (int i = 0; i < tag.getTechList().length; i++) {
                if (tag.getTechList()[i].equals(NfcB.class.getName())) {
                    isNfcB = true;
                }

            }
            CardConfig.readStartTime = System.currentTimeMillis();
            NfcHolder.nfcB = NfcB.get(tag);
            NfcHolder.nfcB.connect();
            AppLog.log("    NfcReadCard  mreqid  " + CardConfig.requestSeq + "   mip " + CardConfig.serverIp, AppLog.defaultLevel);

            ReaderSession.getInstance().startReading();
        } catch (SecurityException e) {
            onFailed(-13002);
            AppLog.logException(e);
        } catch (Exception e) {
            if (isNfcB) {
                onFailed(-53002);
            } else {
                onFailed(-93002);
            }

            AppLog.logException(e);
        }
    }

}
