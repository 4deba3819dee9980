/*
 * Turns an epoch-millisecond timestamp into relative text by comparing it with the device clock,
 * and falls back to a calendar date from 30 days on.
 */
package com.galmetra.android.defaults.dis.util;

import java.text.SimpleDateFormat;

/**
 * Turns a message's creation time into the text shown under it.
 */
public class FormatCurrentDataUtil {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 刚刚 / N分钟前 / N小时前 / N天前 (30天内) / yyyy-MM-dd
	 */
	public static String getDateDiff(long time) {
		// Example: a diff of 90 minutes is 5,400,000 ms, which is not under HOUR but is under DAY,
		// and 5,400,000/3,600,000 = 1 gives 1小时前. A future time gives a negative diff and returns
		// 刚刚.
		long diff = System.currentTimeMillis() - time;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		// A new formatter is built on every call and uses the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}
}
