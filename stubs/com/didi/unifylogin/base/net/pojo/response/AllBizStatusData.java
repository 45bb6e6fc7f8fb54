// Stand-in for the login SDK's business-status reply: per business line, whether the user is signed in to it.
package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

public class AllBizStatusData {
    public List<BizInfo> bizInfos;

    public static class BizInfo {
        private final int bizId;
        private final boolean login;
        private final String info;

        public BizInfo(int bizId, boolean login, String info) {
            this.bizId = bizId;
            this.login = login;
            this.info = info;
        }

        public int getBizId() {
            return bizId;
        }

        public boolean isLogin() {
            return login;
        }

        public String getInfo() {
            return info;
        }
    }
}
