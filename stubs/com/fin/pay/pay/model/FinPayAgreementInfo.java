// Stand-in for the payment SDK's agreement info: the agreement's texts and page, whether it is switched on (1) and must be opened (1).
package com.fin.pay.pay.model;

public class FinPayAgreementInfo {
    public String title;
    public String describe;
    public String agreementName;
    public int agreementSwitch;
    public int needOpenAgreement;
    public String agreementInfoUrl;

    public FinPayAgreementInfo(String title, String describe, String agreementName, int agreementSwitch,
            int needOpenAgreement, String agreementInfoUrl) {
        this.title = title;
        this.describe = describe;
        this.agreementName = agreementName;
        this.agreementSwitch = agreementSwitch;
        this.needOpenAgreement = needOpenAgreement;
        this.agreementInfoUrl = agreementInfoUrl;
    }

    public int getAgreementSwitch() {
        return agreementSwitch;
    }

    public void setAgreementSwitch(int agreementSwitch) {
        this.agreementSwitch = agreementSwitch;
    }

    public int getNeedOpenAgreement() {
        return needOpenAgreement;
    }
}
