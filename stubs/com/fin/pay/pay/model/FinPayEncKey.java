// Stand-in for the payment SDK's password-encryption key as the server sends it: key id, algorithm and key.
package com.fin.pay.pay.model;

public class FinPayEncKey {
    public String enc_key_id;
    /** 1 when the key is to be used. */
    public int enc_alg_type;
    public String enc_key;
}
