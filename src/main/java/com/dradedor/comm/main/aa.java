/*
 * Holds a substring helper and a main that prints the current time with milliseconds.
 */
package com.dradedor.comm.main;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class aa {
	
	/**
	 * Maps "key" to oldStr from index 3 on, so "100ABC" gives "ABC"; a string shorter than 3
	 * characters yields an empty map.
	 */
	public static Map getValueFromBody(String oldStr,String beginstr,String endstr)
	{
		Map map = new HashMap();
		
		int indx = oldStr.length();
		if(indx >= 3){
			map.put("key",oldStr.substring(3));
		}
		return map;
	}
	
	public static void main(String[] args) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		System.out.println(" date ===== "+formatter.format(new Date()));
	}

}
