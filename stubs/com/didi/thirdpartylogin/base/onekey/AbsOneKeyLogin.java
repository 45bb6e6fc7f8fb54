// Stand-in for the third-party login SDK's base of a one-key (carrier) login.
package com.didi.thirdpartylogin.base.onekey;

public abstract class AbsOneKeyLogin {
}
