// Stand-in for the face-check SDK's liveness authorisation answer.
package com.didi.security.diface.fpp;

public class FppAuthResult {
}
