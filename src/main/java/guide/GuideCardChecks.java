/*
 * Yes/no checks on a guide card's algoType, typesetting and switch fields. Each method reads the
 * card directly, so a null card throws NullPointerException.
 */
package guide;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public class GuideCardChecks {
    public static boolean isAlgoType13To15(GuideResponseResult.Card card){
        return card.algoType == 13 || card.algoType == 14 || card.algoType == 15;
    }

    public static boolean isAlgoType8Or88(GuideResponseResult.Card card){
        return card.algoType == 8 || card.algoType == 88;
    }

    public static boolean isAlgoType20(GuideResponseResult.Card card){
        return card.algoType == 20;
    }

    /**
     * True only when zendaViaSwitch is on, typesetting equals 2 and algoModelSwitch is off; every
     * other combination gives false.
     */
    public static boolean isAlbumTypesettingTwo(GuideResponseResult.Card card){
        if (card.zendaViaSwitch && card.typesetting == 2 && !card.algoModelSwitch){
            return true;
        }
        return false;
    }

    public static boolean hasTypesettingOne(GuideResponseResult.Card card){
        return card.typesetting == 1;
    }

    public static boolean isAlgoType16(GuideResponseResult.Card card){
        return card.algoType == 16;
    }
}
