/*
 * Process-wide holder, reached through getInstance and the nested holder's eagerly built instance,
 * for a short-lived token and the current agreement info. The token expires lazily: setToken
 * stamps the time, and getToken nulls the token once more than cacheTimeout milliseconds have
 * passed. The agreement switch is read and written through the held info, and every accessor
 * treats a missing info as switch off or as a no-op.
 */
package pay.util;

import android.text.TextUtils;

import com.fin.pay.pay.model.FinPayAgreementInfo;

public class AgreementCache {
    /**
     * Token lifetime in milliseconds, that is 90 seconds, measured from lastUpdated.
     */
    public static final long cacheTimeout = 90000;
    public String token;
    public long lastUpdated;
    public FinPayAgreementInfo agreementInfo;

    public static AgreementCache getInstance() {
        return CacheHolder.getInstance();
    }

    // 保存token，90秒内有效
    public void setToken(String token) {
        lastUpdated = System.currentTimeMillis();
        this.token = token;
    }

    public String getToken() {
        // Expiry is checked only on read. A token set at t=0 is still returned at t=90000 but is
        // nulled at t=90001. After clear, lastUpdated is 0, so any later read also sees it as
        // expired.
        if (System.currentTimeMillis() - lastUpdated > cacheTimeout) {
            token = null;
        }

        return token;
    }

    public void clear() {
        lastUpdated = 0;
        token = null;
    }

    public void setAgreementInfo(FinPayAgreementInfo finPayAgreementInfo) {
        this.agreementInfo = finPayAgreementInfo;
    }

    public FinPayAgreementInfo getAgreementInfo() {
        return this.agreementInfo;
    }

    public int getAgreementSwitch() {
        int switchStatus = 0;

        if (agreementInfo == null) {
            return switchStatus;
        }

        switchStatus = agreementInfo.getAgreementSwitch();
        return switchStatus;
    }

    public String getAgreementSwitchString() {
        String result = "0";
        if (agreementInfo == null) {
            return result;
        }

        // Reports the info's needOpenAgreement value as text, not the agreement switch. The "0"
        // default covers a null info and an empty string.
        String tmpResult = String.valueOf(agreementInfo.getNeedOpenAgreement());
        if (!TextUtils.isEmpty(tmpResult)) {
            result = tmpResult;
        }

        return result;
    }

    public boolean isAgreementSwitchOn() {
        boolean isOn = false;
        int switchStatus = getAgreementSwitch();

        // Only the exact value 1 counts as on; 0 and every other value are off.
        if (switchStatus == 1) {
            isOn = true;
        }

        return isOn;
    }

    public void updateAgreementSwitch(Boolean isOn) {
        setAgreementSwitch(isOn);
    }

    public void setAgreementSwitch(boolean isOn) {
        // Without held info the switch change is dropped, not stored for later.
        if (agreementInfo == null) {
            return;
        }
        int switchValue = 0;

        if (isOn) {
            switchValue = 1;
        }

        agreementInfo.setAgreementSwitch(switchValue);
    }

    public void clearAgreementInfo() {
        this.agreementInfo = null;
    }

    public static class CacheHolder {
        public static AgreementCache instance = new AgreementCache();

        public static AgreementCache getInstance() {
            return instance;
        }
    }

}
