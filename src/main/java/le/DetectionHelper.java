/*
 * Turns detection type codes into lists of Card steps and card names into integer step keys, and
 * keeps the step label text in static state that every caller shares. initStepLabels records the
 * current type and fills stepLabels under fixed keys. getStepIndex converts a card name such as
 * "J1" into one of those keys, so getStepLabel(getStepIndex(name)) gives the text for that card.
 * getCardsForType delegates to buildCards, which makes card names by adding a digit to the type
 * code. reset empties both static fields.
 */
package le;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 检测辅助：检测流程与类型控制
 */
public class DetectionHelper {

    /**
     * 身份证类型
     */
    public static final String TYPE_ID = "S";
    /**
     * 驾驶证类型
     */
    public static final String TYPE_LICENSE = "J";
    /**
     * 车辆证书类型
     */
    public static final String TYPE_VEHICLE = "X";
    /**
     * 车辆类型
     */
    public static final String TYPE_CAR = "C";

    /**
     * 当前检测类型
     */
    public static String currentType;

    /**
     * 类型标签映射（步骤→文案）
     */
    public static SparseArray<String> stepLabels = new SparseArray<>();

    public static String getCurrentType() {
        return currentType;
    }

    /**
     * Card names map to label keys, and the keys are not in name order: X2 gives 5 and X3 gives 4.
     * C2 gives 88 and VIN1 gives 12, and initStepLabels stores no label under either key, so
     * getStepLabel returns null for them. Unknown names return 0, which also has no label. A null
     * name throws NullPointerException, because switch on a String needs a non-null value.
     */
    public static int getStepIndex(String cardName) {

        switch (cardName) {
            case "J1":
                return 1;
            case "J2":
                return 2;
            case "X1":
                return 3;
            case "X2":
                return 5;
            case "X3":
                return 4;
            case "S1":
                return 6;
            case "S2":
                return 7;
            case "C1":
                return 8;
            case "C2":
                return 88;
            case "WJ1":
                return -1;
            case "WY1":
                return -2;
            case "VIN1":
                return 12;
        }
        return 0;
    }

    /**
     * The parameter hides the static field of the same name, so setCurrentType stores the
     * argument. Key 9 gets a label even though getStepIndex maps no card name to 9.
     */
    public static void initStepLabels(String currentType, Activity activity) {
        setCurrentType(currentType);
        putStepLabel(1, activity.getString(R.string.safety_god_driving_lis) + activity.getString(R.string.safety_god_detection_card_pre1));
        putStepLabel(2, activity.getString(R.string.safety_god_driving_lis) + activity.getString(R.string.safety_god_detection_card_pre2));

        putStepLabel(3, activity.getString(R.string.safety_god_vehicle_lis) + activity.getString(R.string.safety_god_detection_card_pre1));
        putStepLabel(4, activity.getString(R.string.safety_god_vehicle_lis_b));
        putStepLabel(5, activity.getString(R.string.safety_god_vehicle_lis) + activity.getString(R.string.safety_god_detection_card_pre2));

        putStepLabel(6, activity.getString(R.string.safety_god_id) + activity.getString(R.string.safety_god_detection_id_card_pre1));
        putStepLabel(7, activity.getString(R.string.safety_god_id) + activity.getString(R.string.safety_god_detection_id_card_pre2));

        putStepLabel(8, activity.getString(R.string.safety_god_car));

        putStepLabel(9, activity.getString(R.string.safety_god_car_plate));

        putStepLabel(-1, activity.getString(R.string.safety_god_wycj));
        putStepLabel(-2, activity.getString(R.string.safety_god_wycy));

    }

    /**
     * 根据类型构造步骤列表
     */
    public static List<Card> getCardsForType(String type) {
        // Unknown codes give an empty list, and a null code throws NullPointerException. The WJ
        // and WY cases set autoDetect to 0 and produce WJ1 and WY1, which getStepIndex maps to -1
        // and -2.
        switch (type) {
            case DetectionHelper.TYPE_ID:
                return buildCards(TYPE_ID, 2, 1);
            case DetectionHelper.TYPE_VEHICLE:
                return buildCards(TYPE_VEHICLE, 3, 1);
            case DetectionHelper.TYPE_LICENSE:
                return buildCards(TYPE_LICENSE, 2, 1);
            case DetectionHelper.TYPE_CAR:
                return buildCards(TYPE_CAR, 1, 1);
            case "WJ":
            case "WY":
                return buildCards(type, 1, 0);
            default:
                return new ArrayList<>();
        }
    }

    public static String getStepLabel(int step) {
        // SparseArray.get returns null for a key that was never put or was removed by reset.
        String typeLabel = stepLabels.get(step);
        return typeLabel;
    }

    /**
     * 将类型常量映射到标签文案
     */
    public static String getTypeLabel(Context ctx, String type) {
        // Unknown codes return "" instead of throwing. After reset, getCurrentType() is "", so it
        // reaches this default case.
        switch (type) {
            case DetectionHelper.TYPE_ID:
                return ctx.getResources().getString(R.string.safety_god_id);
            case DetectionHelper.TYPE_VEHICLE:
                return ctx.getResources().getString(R.string.safety_god_vehicle);
            case DetectionHelper.TYPE_LICENSE:
                return ctx.getResources().getString(R.string.safety_god_driving_lis);
            case DetectionHelper.TYPE_CAR:
                return ctx.getResources().getString(R.string.safety_god_car);
            case "WJ":
                return ctx.getResources().getString(R.string.safety_god_wycj);
            case "WY":
                return ctx.getResources().getString(R.string.safety_god_wycy);
            default:
                return "";
        }
    }

    /**
     * 构造步骤Card集合，按父名与数量生成子卡片名称
     */
    public static List<Card> buildCards(String parentName, int count, int autoDetect) {
        List<Card> cards = new ArrayList<>(count);
        Random random = new Random();
        // part is 1 or 2 with equal chance, and it picks which side comes first. For count 2 and
        // part 2, the list is S2 then S1. For part 1, it is S1 then S2.
        int part = random.nextInt(2) + 1;
        // Only counts 1 to 3 build cards. Any other count, including 0 or a negative number,
        // returns an empty list.
        if (count == 1) {
            Card card = new Card();
            card.setPicAutoDect(autoDetect);
            card.setCardName(parentName + "1");
            cards.add(card);
        } else if (count == 2) {
            Card card1 = new Card();
            card1.setPicAutoDect(autoDetect);
            card1.setCardName(parentName + part);
            cards.add(card1);

            Card card2 = new Card();
            card2.setPicAutoDect(autoDetect);
            // Picks whichever of 1 and 2 the first card did not use, so the two names always
            // differ.
            card2.setCardName(parentName + (part != 1 ? 1 : 2));
            cards.add(card2);
        } else if (count == 3) {
            Card card1 = new Card();
            card1.setPicAutoDect(autoDetect);
            card1.setCardName(parentName + part);
            cards.add(card1);

            Card card2 = new Card();
            card2.setPicAutoDect(autoDetect);
            card2.setCardName(parentName + (part != 1 ? 1 : 2));
            cards.add(card2);

            Card card3 = new Card();
            card3.setPicAutoDect(autoDetect);
            // The third card is always named with suffix 3 and always comes last. X therefore
            // yields X1, X2, X3 or X2, X1, X3.
            card3.setCardName(parentName + "3");
            cards.add(card3);
        }
        return cards;
    }

    public static void setCurrentType(String type) {
        currentType = type;
    }

    public static void putStepLabel(int step, String typeLabel) {
        stepLabels.put(step, typeLabel);
    }

    /**
     * 重置状态
     */
    public static void reset() {
        // This sets "" rather than null, so a later switch on getCurrentType() will not throw.
        currentType = "";
        stepLabels.clear();
    }
}
