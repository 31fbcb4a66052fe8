/*
 * Hashes a string's UTF-8 bytes with SHA-512 and renders the 64-byte digest as a 128-character
 * lowercase hex string.
 */
package com.calvonix.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * sha512算法摘要
 */
public class SHA512 {

	/**  
     *   
     * @param content content为待计算摘要的数据  
     * @return 十六进制小写摘要，出错时为null  
     */    
    private static String getSHA512(byte[] content){    
        try {    
            MessageDigest digest = MessageDigest.getInstance("SHA-512");      
            digest.update(content);      
            byte[] result = digest.digest();    
            StringBuilder ret = new StringBuilder();      
            int len = result.length;    
            char[] tempChars = new char[2 * len];      
            for (int i = 0, k = 0; i < len; i++) {      
                byte byte0 = result[i];      
                // The byte is sign-extended to int, so the nibble is masked after the shift. For
                // example, 0xAB becomes 0xFFFFFFAB, and shifting then masking gives 0xA for 'a';
                // masking the low bits gives 0xB for 'b'.
                tempChars[k++] = hexDigits[byte0 >>> 4 & 0xf];      
                tempChars[k++] = hexDigits[byte0 & 0xf];      
            }      
            ret.append(tempChars);    
            return ret.toString();      
        }catch(Exception e)     
        {      
            e.printStackTrace();    
        }     
        return null;    
    }    
    
    /**
     * Yields an empty string if UTF-8 is unsupported, and null if the hashing itself fails.
     */
    public static String getSHA512ofStr(String str){
    	String result = "";
    	try{
    		result= getSHA512(str.getBytes("UTF-8"));
    	}catch(UnsupportedEncodingException e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    
    /**
     * Indexed by a 4-bit value from 0 to 15.
     */
    private final static char hexDigits[] = {
    	'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
    	'a', 'b', 'c', 'd', 'e', 'f' }; 
	
}
