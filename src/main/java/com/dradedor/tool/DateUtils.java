package com.dradedor.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 取当前日期
	 * @param separator 年月日之间的分隔符
	 * @return 如 yyyy-MM-dd
	 */
	public static String getCurrentDate(String separator) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd");
		return format.format(new Date());
	}

	/**
	 * 取当前时间
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getyyyy_MM_DDHHMISS() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}
}
