// Stand-in for the navigation SDK's response decryption: the maker's cipher is not available, so nothing is decrypted (null).
package com.didi.hawiinav.http;

public class ResponseCrypto {

    public static byte[] decrypt(byte[] data) {
        return null;
    }
}
