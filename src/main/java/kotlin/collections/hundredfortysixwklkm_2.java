/*
 * Wraps Arrays.asList, returning a fixed-size list backed by the given array.
 */
package kotlin.collections;

import java.util.Arrays;
import java.util.List;

public class hundredfortysixwklkm_2 {
        public static <T> List<T> hundredfortysixvfqscxo(T[] os) {
                return Arrays.asList(os);
        }
}
