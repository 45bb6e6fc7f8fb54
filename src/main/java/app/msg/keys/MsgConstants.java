/*
 * Groups message constants into two nested holders: MsgKeys, short string keys plus two separator
 * strings, and PortalType, integer codes for message portal targets. Nothing here has behavior;
 * callers compare values against these.
 */
package app.msg.keys;

public class MsgConstants {

    public class MsgKeys {
        public static final String keyVf = "vf";
        public static final String keyH5 = "h5";

        public static final String keyW = "w";

        /**
         * Three-character separator; keySepAlt below is a second, distinct separator of the same
         * length.
         */
        public static final String keySep = "_^_";

        public static final String keySepAlt = "_&_";

        public static final String keyAn = "an";

        public static final String keyVr = "vr";
        public static final String keyVi = "vi";
        public static final String keyVp = "vp";
        public static final String keyVq = "vq";
        public static final String keyVl = "vl";
        public static final String keyScheme = "scheme";

        public static final String keyWu = "wu";
    }

    /**
     * Codes run 0 through 14 with no gaps, though declared out of order. 7 and 8 share values with
     * HomeMsgRouter's portalSeven and portalEight, which that router dispatches to a settings
     * shutdown and the message box.
     */
    public class PortalType {
        public static final int portalZero = 0;
        public static final int portalOne = 1;
        public static final int portalTwo = 2;
        public static final int portalThree = 3;
        public static final int portalFour = 4;
        public static final int portalFive = 5;
        public static final int portalSix = 6;
        public static final int customerService = 7;
        public static final int msgBox = 8;
        public static final int portalNine = 9;
        // 个人信息
        public static final int personInfo = 11;
        public static final int portalTwelve = 12;
        public static final int portalTen = 10;
        public static final int portalThirteen = 13;

        public static final int portalFourteen = 14;
    }


}
