// Stand-in for the identity-check SDK's guide reply: the cards (capture steps) to show and their look.
package com.didi.safety.onesdk.business.model;

import java.util.List;

public class GuideResponseResult {
    public List<Card> cards;

    public static class ViewColor {
        /** Colours as "#RRGGBB" text. */
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }

    public static class Card {
        public String cardName;
        public String cardImgDesc;
        public int algoType;
        public boolean algoModelSwitch;
        public int alivePlan;
        public int featureNumbers;
        public int oneStopModel;
        public boolean isRealTimeUpload;
        public boolean voicebroadcastSwitch;
        public boolean flashlightSwitch;
        public boolean zendaViaSwitch;
        public int zendaViaImgLength;
        public int zendaViaImgSize;
        /** 1 vertical, 2 horizontal. */
        public int typesetting;
        public int videoLength;
        public float videoCompressRatio;
        public int timeOutSec;
        public float detectBadFrameRatio;
        public float offsetX;
        public float offsetY;
        public String hintWriting;
        public String hintWritingTitle;
        public String linkWriting;
        public String linkAddress;
        public String guideRedirectWriting;
        public String previewUrl;
        public String outlineUrl;
        public String guidePageFrameUrl;
        public String collectPageFrameUrl;
        public List<String> backupCard;
        public ViewColor viewColor;

        public boolean isVertical() {
            return typesetting == 1;
        }
    }
}
