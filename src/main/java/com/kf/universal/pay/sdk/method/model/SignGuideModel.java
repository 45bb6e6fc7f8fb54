package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A password-free pay agreement that the pay page offers to sign with the pay.
 */
public class SignGuideModel implements Serializable {
}
