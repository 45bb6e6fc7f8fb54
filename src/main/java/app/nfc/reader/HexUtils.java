/*
 * Hex and digest helpers: byte arrays and UTF-8 text to uppercase hex, hex text back to bytes, MD5
 * to lowercase hex, and a repeating padding string.
 */
package app.nfc.reader;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexUtils {
    
    
    /**
     * Each byte is masked to 0..255 and left-padded to two uppercase digits, so {0x0A, -1} gives
     * "0AFF". Any exception, such as a null buffer, yields an empty string.
     */
    public static String toHex(byte[] buffer) {  
        String sb = "";  
        try {  
            for(int i = 0; i < buffer.length; i++){  
                String s = Integer.toHexString(buffer[i] & 0xFF); 
                sb = sb + (s.length()==1?"0"+s : s).toUpperCase();
            }  
        } catch (Exception e) {
            sb = "";
        }  

        return sb; 
    } 
	
	 /**
	  * Encodes each UTF-8 byte high nibble first through the digit table, so "A" (0x41) becomes
	  * "41". A two-byte character yields four hex digits.
	  */
	 public static String stringToHex(String s) {    
          
        String str = "0123456789ABCDEF";  
	        char[] hexs = str.toCharArray();  
	        StringBuilder sb = new StringBuilder("");  
	        byte[] bs;
			try {
				bs = s.getBytes("UTF-8");
			}  
			catch (UnsupportedEncodingException ex) {
	        throw new RuntimeException(ex); 
			}
			
	        int bit;          
	        for (int i = 0; i < bs.length; i++) {    
	            bit = (bs[i] & 0x0f0) >> 4;              
	            sb.append(hexs[bit]);    
	            bit = bs[i] & 0x0f;    
	            sb.append(hexs[bit]);              
	        }
			return sb.toString();
		 
		}
	
	/**
	 * Reads the string in pairs of hex digits, high digit first, and expects an even length. For
	 * example, "0aFF" gives {0x0A, (byte) 0xFF}.
	 */
	public static byte[] hexToBytes(String s) {  
		int len = s.length();  
        byte[] data = new byte[len / 2];  
		
        for (int i = 0; i < len; i += 2) {  
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)  
                                 + Character.digit(s.charAt(i+1), 16));  
        }  
		
        return data;  
    }  
	
	/**
	 * Each char is cut to its low 8 bits before hashing, so the result equals MD5 of the text's
	 * bytes only for chars up to 0xFF. Bytes below 16 get a leading zero, so the output is always
	 * 32 lowercase characters.
	 */
	public static String md5Hex(String s){
		byte[] src= new byte[s.toCharArray().length];
		char[] chars = s.toCharArray();
			for(int i=0;i<chars.length;i++) {
				src[i] = (byte) chars[i];
			}
		byte[] target = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			target = md.digest(src);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<target.length;i++){
			int c = target[i]&0xff;
			if(c<16)sb.append("0");
			sb.append(Integer.toHexString(c));
		}
		return sb.toString();
	}

	/**
	 * Repeats "fab" length/3 times, then appends the first length%3 letters of "fab", so the
	 * result has exactly the requested length. For example, 7 gives "fabfabf".
	 */
	public static String buildFabPadding(int spliteLengnth) {
        int count = spliteLengnth/3;
        int yu = spliteLengnth%3;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append("fab");
        }
        if(yu == 1){
            sb.append("f");
        }else if(yu == 2){
            sb.append("fa");
        }else{
            sb.append("");
        }

        return sb.toString();
    }

}
