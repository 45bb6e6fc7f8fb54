/*
 * Holds one shared static call count; isAtLeast(n) turns true only after more than n increments,
 * e.g. n=2 first at count 3.
 */
package app.nfc.guide;

/**
 * 统计调用次数
 * */
public class CallCounter {

    public static int count = 0;

    /**
     * 是否达到指定次数后面的调用(指定次数后的调用为达到要求)
     * @return 超过指定调用次数则为true
     * */
    public static boolean isAtLeast(int n){
        return count >= n + 1;
    }

    /**
     * 调用次数加1
     * */
    public static void increment(){
        count++;
    }

}
