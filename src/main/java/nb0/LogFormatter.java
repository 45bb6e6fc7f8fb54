/*
 * Replaces each empty {} pair in a message with the next argument's text, walking the message once
 * from left to right.
 */
package nb0;

import ob0.StringUtils2;

/**
 * 日志格式化,格式化字符用 {}, 保持与slf4j的日志打印一致.<br>
 * 如果最后一个参数为Throwable，则解析为异常，含有{}的日志一定要对应参数位置
 * <pre>
 * 例子: info("我是{}，性别{}，年龄{}岁",name,sex,age,exception);
 * 
 * Object[] object;
 * info("我是{}，性别{}，年龄{}岁",object);
 * 
 * </pre>
 *
 */
public class LogFormatter {

    /**
     * 格式化日志,返回格式化字符串和异常
     */
    public static FormatLog format(String message, Object... arguments) {
        // An empty message yields empty text and drops every argument, including a trailing
        // exception.
        if (StringUtils2.isEmpty(message)) {
            return new FormatLog("");
        }
        if (arguments == null || arguments.length == 0) {
            return new FormatLog(message);
        }
        // 格式化操作
        StringBuilder sb = new StringBuilder("");
        int after = 0;
        int argumentCount = 0;
        // Each pass consumes one argument; after the last one, text behind the final replaced
        // placeholder is copied. For "a{}b{}" with 1 and 2 the position runs 0, 3, 6, giving
        // "a1b2"; with only 1, the tail "b{}" is copied unchanged.
        for (int i = 0; i < arguments.length; i++) {
            after = appendArgument(sb, message, arguments[i], after);
            if (after >= 0) {
                argumentCount++;
                if (i == arguments.length - 1 && after < message.length()) {
                    sb.append(message.substring(after));
                }
            } else {
                break;
            }
        }

        Throwable exception = null;
        // Only arguments left over after the placeholders ran out can become the exception: for
        // "a{}" with 1 and ex, ex is unused and is taken. A Throwable that fills a placeholder is
        // printed as text instead.
        if (arguments.length > argumentCount) {
            // 如果最后一个参数为异常，则后面跟一个异常
            Object argument = arguments[arguments.length - 1];
            if (argument instanceof Throwable) {
                exception = (Throwable) argument;
            }
        }
        return new FormatLog(sb.toString(), exception);
    }

    /**
     * Returns the position just after the consumed placeholder, or -1 once no placeholder remains,
     * after copying the rest of the message into sb; any exception also gives -1.
     */
    public static int appendArgument(StringBuilder sb, String s, Object argument, int start) {
        try {

            if (start < s.length()) {
            } else {
                // 转换完成，跳出循环
                return -1;
            }
            // 格式化起始位置替换开关标识
            int before = s.indexOf("{", start);
            // A { that is the final character cannot open a placeholder.
            if (before >= 0 && before != s.length() - 1) {
            } else {
                // 无格式化,或者最后一个字符为{
                sb.append(s.substring(start));
                return -1;
            }
            int after = s.indexOf("}", before + 1);
            if (after >= 0) {
            } else {
                // 最后没有}结束标识
                sb.append(s.substring(start));
                return -1;
            }
            // 添加起始位置前的字符
            sb.append(s.substring(start, before));
            String target = s.substring(before + 1, after);
            if (StringUtils2.isEmpty(target)) {
                // 添加参数
                sb.append((argument != null) ? argument.toString() : "");
                start = after + 1;
            } else {
                // { 和 } 之间有字符，则该{不是占位符
                sb.append(s.substring(before, before + 1));
                start = before + 1;
                start = appendArgument(sb, s, argument, start);
            }
            return start;
        } catch (Exception e) {
            return -1;
        }
    }

}
