/*
 * Carries a toast message as an int kind and its text, and nothing checks that kind is one of
 * KIND_0 to KIND_7. toString prints both values, with the text in quotes.
 */
package map.route.model;

/**
 * toast通知
 *
 */
public class ToastInfo {
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public int kind;
    /**
     * 具体信息
     */
    public String info;

    @Override
    public String toString() {

        return "ToastInfo{kind=" + kind + ", info='" + info + '\'' + '}';
    }
}
