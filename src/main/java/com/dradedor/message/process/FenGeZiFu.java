/*
 * Finds where a begin marker starts in a string and returns a new map for each call.
 */
package com.dradedor.message.process;

import java.util.HashMap;
import java.util.Map;

public class FenGeZiFu {
	public FenGeZiFu() {
		
	}
	
	
	
	public Map getValueFromBody2(String oldStr,String beginstr,String endstr){
	    String resultstr = null;
	    Map map = new HashMap();
	    int i=0;
	    int indx=oldStr.indexOf(beginstr);
	    if(indx!=-1){
	        // Skips four characters from where the marker starts, whatever the marker's length.
	        String newsub=oldStr.substring(indx+4);
	        newsub.indexOf(endstr);
	    }
	    return map;
	  }

}
