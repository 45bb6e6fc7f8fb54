// Stand-in: TODO
package com.didichuxing.omega.sdk.common;

public class OmegaConfig {
}
