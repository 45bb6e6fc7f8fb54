// Stand-in: TODO
package com.didichuxing.omega.sdk;

public class Omega {
}
