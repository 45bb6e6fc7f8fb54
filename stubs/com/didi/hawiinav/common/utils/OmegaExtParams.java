// Stand-in for the navigation SDK's analytics extra parameters: keeps the page the navigation started from.
package com.didi.hawiinav.common.utils;

public class OmegaExtParams {
    private static int sourcePage;

    public static void setSourcePage(int page) {
        sourcePage = page;
    }
}
