// Stand-in for the payment SDK's agreement parameters: whether an agreement must be shown or is selected, and its page.
package com.fin.pay.pay.model;

public class FinPaySDKAgreementParams {
    public String title;
    public String describe;
    public String agreementName;
    /** "1" when the agreement page must be opened. */
    public String needOpenAgreement;
    /** 1 when the agreement is already selected. */
    public int agreementSelected;
    public String agreementInfoUrl;
}
