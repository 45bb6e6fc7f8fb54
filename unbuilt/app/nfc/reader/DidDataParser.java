/*
 * Handles a business-data reply through a singleton. A hex string of 38 or 40 characters starting
 * with "000000" or "F" has its payload decrypted and then encrypted again through EIDReadCardJNI.
 * The first 17 decrypted characters are stored in CardConfig.deviceSerial, and the re-encrypted
 * value goes to DidDataHandler. Any other input is returned unchanged.
 */
package app.nfc.reader;

import android.text.TextUtils;

import com.veltefen.jni.EIDReadCardJNI;

public class DidDataParser {
    public static DidDataParser instance;

    public static DidDataParser getInstance() {
        if (instance == null) {
            synchronized (DidDataParser.class) {
                if (instance == null) {
                    instance = new DidDataParser();
                }
            }
        }
        return instance;
    }

    public String parseDidData(String hex) {
        AppLog.log("业务数据返回" + hex,AppLog.defaultLevel);
        // Both the length and the prefix must match. A 38-character "000000…" string is processed,
        // while a 39-character one or one starting with "12" comes back as is.
        if (TextUtils.isEmpty(hex) || (hex.length() != 38 && hex.length() !=40) || (!hex.startsWith("000000") && !hex.startsWith("F"))) {

            return hex;
        }
        int i = 0;
        if (hex.length() ==40){
            // 40-character data carries two extra leading characters
            i = 2;
        }
        AppLog.log("    splitDIDFirstData 第一条业务数据返回处理  走did  " + hex, AppLog.defaultLevel);
        // Skips the optional two lead characters plus six, so the body is the last 32 characters
        // in both cases: 38-6 and 40-8.
        String body = hex.substring(0 + i + 6);

        AppLog.log("    splitDIDFirstData 第一条业务数据返回处理  走did 截取  " + body, AppLog.defaultLevel);

        AppLog.log("    splitDIDFirstData 第一条业务数据返回处理  走did  " + hex.substring(0 + i + 6, 31 + i), AppLog.defaultLevel);
        byte[] decryptJNI = EIDReadCardJNI.getInstance().SM4DecryptJNI(body, 0);
        String decrypted = HexUtils.toHex(decryptJNI);

        AppLog.log("    splitDIDFirstData 第一条业务数据返回处理  走did  解密  " + decrypted, AppLog.defaultLevel);

        String last_data_l = EIDReadCardJNI.getInstance().encryptJNI(decrypted, 3, CardConfig.encryptKeyIndex);


        AppLog.log("    splitDIDFirstData 第一条业务数据返回处理  走did  解密后  在SM4加密  " + last_data_l, AppLog.defaultLevel);
        CardConfig.deviceSerial = decrypted.substring(0, 17);

        // Runs only without a custom id. The text of mreqId from getSplitLength() onward is
        // replaced by deviceSerial, so with split 8 the first 8 characters stay. String.replace
        // swaps every occurrence of that tail text.
        if (TextUtils.isEmpty(CardConfig.customMreqId)) {
            CardConfig.mreqId = CardConfig.mreqId.replace(CardConfig.mreqId.substring(CardConfig.getSplitLength()), CardConfig.deviceSerial);
        }


        AppLog.log("    splitDIDFirstData mreqid  " + CardConfig.mreqId, AppLog.defaultLevel);
        // A failure in DidDataHandler is only logged, so the return value below is still produced.
        try {
            DidDataHandler.process(last_data_l);
        } catch (Exception e) {
            AppLog.log("splitDIDFirstData Exception" + e.getMessage(), AppLog.defaultLevel);
        }

        // A 40-character input returns its first 8 characters: the two lead characters plus the
        // six-character prefix. A 38-character input always returns "000000", even when it began
        // with "F".
        if (hex.length() == 40) {

            return  hex.substring(0,8);
        }

        return "000000";


    }
}
