/*
 * Shared date patterns and millisecond constants. formatNow renders the current moment through
 * millisFormat, and EventTracker uses it for event timestamps.
 */
package com.bp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description:时间的工具类
 */

public class TimeUtils {

	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Two spaces separate the date and the time in this pattern.
	 */
	public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	public static final SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
	
	public static long millisPerSecond = 1000;
	public static long millisPerMinute = millisPerSecond * 60L;
	public static long millisPerHour = millisPerMinute * 60L;
	/**
	 * Each constant is built from the one before: 1000 × 60 = 60,000 per minute, × 60 = 3,600,000
	 * per hour, × 24 = 86,400,000 per day.
	 */
	public static long millisPerDay = millisPerHour * 24L;
	/**
	 * 包含毫秒写法。
	 */
	public static String formatDate(Date date) {
		return millisFormat.format(date);
	}

	public static String formatNow() {
		return formatDate(new Date());
	}

}
