// Stand-in for the face-check SDK's auth sign body: an auth query body sent to the sign path.
package com.didi.security.diface.protocol;

public class AuthSynParam extends AuthCheckParam {
}
