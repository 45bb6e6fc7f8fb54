// Stand-in for the finance SDK's order info: the discount chosen for the pay.
package com.xiaojukeji.finance.hebe.net.response;

public class HebeOrderInfo {

    public static class Discount {
        private String rightsId;

        public String getRightsId() {
            return rightsId;
        }
    }
}
