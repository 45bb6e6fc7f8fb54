/*
 * Formats place names for labels. splitLines breaks long text after 14 or 15 characters and
 * truncates the rest. wrapText and wrapLongText choose a first-line length from the total length,
 * keep parentheses from splitting across lines, truncate the second line, and report the line
 * count in limits[0].
 */
package map.label;

import com.didi.sdk.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class TextWrap {
	
	public static final int LONG_LINE_LIMIT = 18;
	public static final int SHORT_LINE_LIMIT = 9;
	
	/**
	 * 从第15位是否是  “(” 开始分页
	 */
	public static String[] splitLines(String text){
		// Returns null for empty text, and a one-element array for text that is kept as is.
		String str[] = null;
		if (StringUtils2.isEmpty(text)){
			return null;
		}
		if (text.length()<=15){
			str = new String [1];
			str[0] = text;
			return str;
		}
		String temp = text.substring(0, 15);
	    boolean jj = temp.contains(" ");
		// A space within the first 15 characters leaves the text on one line.
		if (jj){
			str = new String [1];
			str[0] = text;
			return str;
		}
		
		StringBuilder sb = new StringBuilder();
		String s = text.substring(14, 15);
		boolean isKuoHao = s.contains("(");
		// When index 14 holds "(", the break goes before it, so the parenthesis starts the second
		// line.
		if (isKuoHao){
			str = new String [2];
			sb.append(text.substring(0, 14));
			sb.append("\n");
			String temp2 = text.substring(14);
			// A remainder longer than 15 is cut to 13 characters plus "...". A remainder of 16
			// characters therefore shows as 13 followed by "...".
			if (temp2.length() > 15){
				sb.append(temp2.substring(0,13));
				sb.append("...");
				str[0] = sb.toString();
			}else {
				sb.append(temp2);
				str[0] = sb.toString();
			}
			// The second element "y" marks that the text was split.
			str[1]="y";
			return str;
		}else{
			// This is safe because text here has at least 16 characters. A space at index 14 or 15
			// keeps the text on one line.
			String temp3 = text.substring(14, 16);
			if(temp3.contains(" ")){
				str = new String [1];
				str [0] = text;
				return str;
			}else {
				// Otherwise the break falls after 15 characters. For 20 characters without spaces,
				// the lines are 15 and 5 long.
				str = new String [2];
				sb.append(text.substring(0, 15));
				sb.append("\n");
				String temp4 = text.substring(15);
				if (temp4.length() > 15){
					sb.append(temp4.substring(0,13));
					sb.append("...");
					str[0] = sb.toString();
				}else {
					sb.append(temp4);
					str[0] = sb.toString();
				}
				str[1]="y";
				return str;
			}
		}

		
	}

	/**
	 * limits needs at least one slot. Empty or null text sets limits[0] to 0 and is returned
	 * unchanged.
	 */
	public static String wrapText(String text,int limits[]) {
		if(StringUtils2.isEmpty(text)) {
		    limits[0] = 0;
			return text;
		} else {
		    return wrapLongText(text,limits);
		}
	}
	
	/**
	 * Adds 0.5 and then truncates toward zero, so non-negative products round half up. For
	 * example, 2.5 * 1.5 = 3.75 gives 4.
	 */
	public static int roundProduct(float f1, float f2) {
        return (int) (f1 * f2 + 0.5f);
    }


    
    public static String wrapLongText(String text,int[] limits) {
    	if (StringUtils2.isEmpty(text)){
    		return "";
    	}
    	int length = text.length();
        int limit = LONG_LINE_LIMIT;
        // Nine or fewer characters stay on one line. Lengths 10 to 12 break after 7 characters,
        // and 13 or more break after 9.
        if(length <= SHORT_LINE_LIMIT) { // <= 9
            limits[0] = 1;
            return text;
        } else if(SHORT_LINE_LIMIT +1 <= length && length <= SHORT_LINE_LIMIT+3) { // 10 ~ 12
            limit = 7;
        } else if(SHORT_LINE_LIMIT+4 <= length && length <= LONG_LINE_LIMIT) { //13 ~ 18
            limit = SHORT_LINE_LIMIT;
        } else { //19~
            limit = SHORT_LINE_LIMIT;
        }

        List<String> lineList = new ArrayList<String>();
        // For a 14-character text the limit is 9, giving a first line of 9 characters and a second
        // of 5.
        String fTokens = text.substring(0, limit);
        lineList.add(fTokens);
        lineList.add(text.substring(fTokens.length()));
        fTokens = lineList.get(0);

        
        StringBuilder displayString = new StringBuilder();
        char first = fTokens.charAt(fTokens.length()-1);
        String secondToken = lineList.get(1);
        String nextFirstToken = fTokens;
        String nextSecondToken = secondToken;

        // 括号不拆到两行
        if('(' == first) {
            nextFirstToken = fTokens.substring(0, fTokens.length()-1);
            nextSecondToken = "(" + secondToken;
        } else if(')' == secondToken.charAt(0)) {
            nextFirstToken = fTokens+ ')';
            nextSecondToken = secondToken.length() <= 1 ? "" : secondToken.substring(1);
        }

        
        
        displayString.append(nextFirstToken);

        int secondTokenLength = nextSecondToken.length();

        int nLineType = 1;

        if(secondTokenLength>0) {
            displayString.append("\n");
            // A second line of 9 or more becomes 9 characters plus "...". The exception is an
            // 18-character text whose 10-character second line starts with "(" and contains ")";
            // that line is kept whole.
            if(secondTokenLength >= SHORT_LINE_LIMIT && !(length ==LONG_LINE_LIMIT && secondTokenLength == 10 && nextSecondToken.startsWith("(") && nextSecondToken.contains(")"))) {
                // This case arises when a 19-character text has had its ")" pulled up, leaving 9
                // characters. Only 8 of them are kept before "...".
                if(length==LONG_LINE_LIMIT +1 && secondTokenLength == SHORT_LINE_LIMIT) {
                    displayString.append(nextSecondToken.substring(0, (SHORT_LINE_LIMIT-1)) + "...");
                } else {
                    displayString.append(nextSecondToken.substring(0, SHORT_LINE_LIMIT)+"...");
                }
            } else {
                displayString.append(nextSecondToken);
            }
            nLineType = 2;
        }

        // Set to 2 when a second line was added and 1 otherwise.
        limits[0] = nLineType;
        return displayString.toString();

    
    }
}
