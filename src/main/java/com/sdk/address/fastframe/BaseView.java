/*
 * Presenters use this to show or dismiss a progress dialog and to resolve string resources by id.
 */
package com.sdk.address.fastframe;

/**
 * What a presenter of the address module may ask of its view besides its own calls: a progress
 * indicator and the view's strings.
 */
public interface BaseView {

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    String getString(int resId);
}
