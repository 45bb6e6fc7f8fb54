// Stand-in for the face-check SDK's auth query answer: the server's api code (200 when it went through).
package com.didi.security.diface.protocol;

public class AuthResult {
    public int apiCode;
}
