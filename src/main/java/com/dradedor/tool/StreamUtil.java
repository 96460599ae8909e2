/*
 * Pads a string with a filler until it reaches a target length, measured in bytes of the platform
 * default charset.
 */
package com.dradedor.tool;

public class StreamUtil {

	public static String getNullStrLength(String source, int compare,
			String flag, boolean ifBegin) {
		String returnValue = "";
		if (source == null) {
			source = "";
		}
		if (source.trim().getBytes().length > compare) {
			return source;
		}

		// The pad count uses the untrimmed byte length, so "ab" with compare 5, flag "0" and
		// ifBegin true gives "000ab"; a multi-character flag is repeated that many times.
		for (int i = 0; i < (compare - source.getBytes().length); i++) {
			returnValue = returnValue + flag;
		}
		if (ifBegin) {
			returnValue = returnValue + source;
		} else {
			returnValue = source + returnValue;
		}

		return returnValue;
	}

}
