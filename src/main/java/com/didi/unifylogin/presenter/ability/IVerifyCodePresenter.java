package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;

import java.util.List;

/**
 * Input verification code page Presenter interface
 */
public interface IVerifyCodePresenter extends ILoginBasePresenter {

    /**
     * Phone number the verification code is sent to.
     */
    String getPhone();

    /**
     * Set how many digits the code input expects.
     */
    void setCodeCount(int codeCount);

    /**
     * Request a new verification code for the same phone.
     */
    void resendCode();

    /**
     * Seconds left before a new code can be requested; onCountdownTick updates this value.
     */
    int getCountdownSeconds();

    /**
     * Update button state
     *
     * @param showCode whether to show code
     * @param showTip whether to show tip
     */
    void updateButtonState(boolean showCode, boolean showTip);

    /**
     * Voice verification click
     */
    void onVoiceCodeClick();

    /**
     * Other verification methods click
     */
    void onNoCodeClick();

    /**
     * Verify button click, submit verification code
     */
    void onVerifyClick();

    /**
     * Update countdown seconds
     */
    void onCountdownTick(int seconds);

    /**
     * Get verify option list
     * @return verify option popup list
     */
    List<LoginChoicePopUtil.ChoiceItem> getChoiceItems();

    /**
     * Verify option selected event
     *
     * @param index selected item index
     */
    void onChoiceSelected(int index);
}
