/*
 * Fills each empty {} in a pattern with the next argument's toString and returns the text in a
 * FormatLog. format walks the arguments. For each one, appendArgument copies the text up to and
 * including one placeholder and returns where the next search starts, or returns -1 once no
 * placeholder is left, by which point it has already copied the rest of the pattern.
 */
package jb0;

import util.StringUtil;

public class MessageFormatter {
    public static FormatLog format(String messagePattern, Object... argArray) {
        if (StringUtil.isEmpty(messagePattern)) {
            return new FormatLog("");
        } else if (argArray != null && argArray.length != 0) {
            StringBuilder sbuf = new StringBuilder("");
            int index = 0;
            int i = 0;
            // Example: "a {} b {}" with (1, 2) gives "a 1 b 2". "failed {}" with ("x", ex) stops
            // at the second argument with i left at 1, so ex becomes the exception.
            for (int argIndex = 0; argIndex < argArray.length; argIndex += 1) {
                index = appendArgument(sbuf, messagePattern, argArray[argIndex], index);
                if (index < 0) {
                    break;
                }
                i += 1;
                // The unsearched tail is copied here only after the last argument; when the loop
                // stops early, appendArgument has already copied it.
                if (argIndex == argArray.length - 1 && index < messagePattern.length()) {
                    sbuf.append(messagePattern.substring(index));
                }
            }
            // A trailing Throwable that no placeholder consumed becomes the exception
            int aLen = argArray.length;
            return new FormatLog(sbuf.toString(), aLen > i && (argArray[aLen - 1] instanceof Throwable) ? (Throwable) argArray[aLen - 1] : null);
        } else {
            return new FormatLog(messagePattern);
        }
    }

    /**
     * Returns the index just past the filled placeholder. It returns -1 after copying the
     * remainder when the start is past the end, no '{' followed by a '}' is found, or an exception
     * is thrown. A null argument fills the slot with nothing.
     */
    public static int appendArgument(StringBuilder builder, String pattern, Object argument, int index) {
        try {
            if (index >= pattern.length()) {
                return -1;
            }
            int openIndex = pattern.indexOf("{", index);
            if (openIndex >= 0 && openIndex != pattern.length() - 1) {
                int contentStart = openIndex + 1;
                int closeIndex = pattern.indexOf("}", contentStart);
                if (closeIndex < 0) {
                    builder.append(pattern.substring(index));
                    return -1;
                }
                builder.append(pattern.substring(index, openIndex));
                if (StringUtil.isEmpty(pattern.substring(contentStart, closeIndex))) {
                    builder.append(argument == null ? "" : argument.toString());
                    return closeIndex + 1;
                }
                // Braces with content are kept literally; search again after the '{'
                builder.append(pattern.substring(openIndex, contentStart));
                // Example: "x {a} {}" with 5 yields "x {a} 5".
                return appendArgument(builder, pattern, argument, contentStart);
            }
            builder.append(pattern.substring(index));
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
