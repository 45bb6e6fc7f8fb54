// Stand-in: TODO
package com.didichuxing.omega.sdk.feedback.util;

public class SwarmUtil {
}
