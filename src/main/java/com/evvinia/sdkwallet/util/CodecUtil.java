/*
 * Converts between byte arrays and hex strings: bytesToHex writes two lowercase digits per byte,
 * and hexToBytes uppercases its input and packs each pair of digits into one byte.
 */
package com.evvinia.sdkwallet.util;

import java.util.Locale;

/**
 * 具体描述：编解码。
 */
public class CodecUtil 
{
	private static byte hexCharToNibble(char ch)
	{
		return (byte)"0123456789ABCDEF".indexOf(ch);
	}
	
	public static String bytesToHex(byte[] bytes)
	{
		StringBuilder sb=new StringBuilder(bytes.length);
		String str=null;
		for(byte b:bytes) 
		{
			// b&0xFF turns the signed byte into 0–255, so -1 gives "ff" and 10 gives "a", which
			// the next line pads to "0a".
			str=Integer.toHexString(b&0xFF);
			if(str.length()<2) sb.append('0');
			sb.append(str);
		}
		return sb.toString();
	}
	
	public static byte[] hexToBytes(String hex)
	{
		// Null or empty input yields null rather than an empty array.
		if(hex==null || "".equals(hex)) return null;
		hex=hex.toUpperCase(Locale.getDefault());
		// An odd length drops the last character, e.g. "ABC" becomes the single byte 0xAB.
		int n=hex.length()/2;
		char[] hexs=hex.toCharArray();
		byte[] bytes=new byte[n];
		for(int i=0;i<n;i++) 
		{
			bytes[i]=(byte)(hexCharToNibble(hexs[2*i])<<4 | hexCharToNibble(hexs[2*i+1]));
		}
		return bytes;
	}
}
