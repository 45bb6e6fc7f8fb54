// Stand-in for the finance SDK's pay parameters: the order being paid and the scene it is paid from.
package com.xiaojukeji.finance.hebe;

public class HebePayKfParams {
    private final String orderId;
    private final String sourceScene;

    public HebePayKfParams(String orderId, String sourceScene) {
        this.orderId = orderId;
        this.sourceScene = sourceScene;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSourceScene() {
        return sourceScene;
    }

    /** The monthly pay's order: trip, order, business info, amount and where the pay comes from. */
    public static class Builder {
        private final String travelId;
        private final String orderId;
        private final String bizInfo;
        private final long actualAmount;
        private String utmSource;
        private String utmMedium;
        private String utmCampaign;
        private String utmContent;
        private String channelId;
        private String contractInfo;

        public Builder(String travelId, String orderId, String bizInfo, long actualAmount) {
            this.travelId = travelId;
            this.orderId = orderId;
            this.bizInfo = bizInfo;
            this.actualAmount = actualAmount;
        }

        public Builder setUtmSource(String value) {
            utmSource = value;
            return this;
        }

        public Builder setUtmMedium(String value) {
            utmMedium = value;
            return this;
        }

        public Builder setUtmCampaign(String value) {
            utmCampaign = value;
            return this;
        }

        public Builder setUtmContent(String value) {
            utmContent = value;
            return this;
        }

        public Builder setChannelId(String value) {
            channelId = value;
            return this;
        }

        public Builder setContractInfo(String value) {
            contractInfo = value;
            return this;
        }

        public HebePayKfParams build() {
            return new HebePayKfParams(orderId, utmSource);
        }
    }
}
