package com.priledor.paintshop.util;

import android.util.Log;

import java.util.Arrays;

public class Util {
	
	public static final String LAYER_FOLDER 	= "/paint_easy_layers";
	public static final String LAYER_EXTENSION 	= ".pel";
	public static final String INFO_EXTENSION 	= ".pei";
	public static final String IMAGE_EXTENSION 	= ".png";
	  
	/**
	 * INTENT_BROWSER is the result code BrowserFileActivity returns with its chosen path.
	 */
	public static final int INTENT_BROWSER 	= 11;
	public static final int INTENT_LAYERS 	= 12;
	public static final int INTENT_NEW_SCREEN = 13;
	
	public static final String OPERATION_SAVE 	= "OperationSave";
	public static final String OPERATION_OPEN 	= "OperationOpen";
	
	public static final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
		        "Aug", "Sep", "Oct", "Nov", "Dec"};
	
	// Characters written out as hexadecimal HTML entities
	static final int[] unicode = {
	    0x00C1,	0x00E1,	0x00C9,	0x00E9,	0x00CD,	0x00ED,	0x00D1,	0x00F1,	0x00D3,	0x00F3,
	    0x00DA,	0x00FA,	0x00DC,	0x00FC, 0x00AB, 0x00BB,	0x00BF,	0x00A1,	0x0080,	0x20A7
	};
	
	/**
	 * Writes each listed character as a &#x...; entity and escapes stray ampersands. For example,
	 * "a & b" becomes "a &amp; b", while "&amp;" passes through unchanged.
	 */
	public static String toHtml(String str){
	    StringBuffer sBuf = new StringBuffer();
	    char[] arr = str.toCharArray();
	    for(int i=0;i<arr.length;++i){
	      char c = arr[i];
	      if(Arrays.stream(unicode).anyMatch(u -> u == c)){
	        sBuf.append("&#x");
	        sBuf.append(Integer.toHexString(c));
	        sBuf.append(";");
	      }
	      else{
	        sBuf.append(checkForAmpersand(str, i));
	      }
	    }
	    return sBuf.toString();
	  }
	
	// Escapes an '&' unless it starts an entity ending in ';' with no space or '&' before it
	private static String checkForAmpersand(String str, int i){
	    char c = str.charAt(i);
	    if(c=='&'){
	      Log.i("checking", "c is & now "+c);
	      // A trailing '&' has nothing after it to form an entity.
	      if(i+1>=str.length()){
	        return "&amp;";
	      }
	      int index = str.indexOf(' ', i+1);
	      int index2 = str.indexOf(';', i+1);
	      int index3 = str.indexOf('&', i+1);
	      // Escaped when no ';' follows, or a space or another '&' comes before the first ';'.
	      if(index2==-1 || (index!=-1 && index2>index) || (index3!=-1 && index2>index3)){
	        return "&amp;";
	      }
	    }
	    return String.valueOf(str.charAt(i));
	  }
	
	/**
	 * Null gives false. Otherwise only "true", in any letter case, gives true.
	 */
	public static boolean getBoolean(String boolValue){
		boolean result = false;
		if(boolValue == null)
			return	result;
		
		result = Boolean.valueOf(boolValue);
		return result;	
	}
}
