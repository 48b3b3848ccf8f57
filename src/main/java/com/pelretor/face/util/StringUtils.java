/*
 * Returns the whole days between two millisecond timestamps, truncated toward zero.
 */
package com.pelretor.face.util;

public class StringUtils {
	/**
	 * 计算两个时间戳之间相差的整天数（不足一天的部分舍去）
	 */
	public static int betweenDay(long time1, long time2) {
		return (int) ((time2 - time1) / 86400000);
	}
}
