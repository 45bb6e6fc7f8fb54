/*
 * Joins any number of strings in order into one; a null element is appended as "null".
 */
package pay.util;

public class StringConcat {

    // 使用StringBuffer有效率的连接多个字符串
    public static String concat(String... strings) {
        StringBuffer result = new StringBuffer();

        for(String str : strings) {
            result.append(str);
        }

        return result.toString();
    }

}
