package com.pelretor.face.util;

import java.util.List;

public class ListUtils {

	/**
	 * True for null or a list with no elements.
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
