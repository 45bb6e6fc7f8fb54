// Stand-in for the pay SDK's agreement store: the agreement shown with the password and whether the user ticked it.
package util;

import com.fin.pay.pay.model.FinPayAgreementInfo;

public class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();

    private FinPayAgreementInfo info;
    /** 0 while the agreement box is ticked. */
    private int checkStatus;

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void setAgreementInfo(FinPayAgreementInfo info) {
        this.info = info;
    }

    /** "1" when the agreement is switched on, null with no agreement. */
    public String getSwitchValue() {
        return info == null ? null : String.valueOf(info.getAgreementSwitch());
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
