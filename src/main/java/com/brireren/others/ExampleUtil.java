/*
 * Treats null, empty and whitespace-only strings alike as empty; trim only strips characters up to
 * U+0020.
 */
package com.brireren.others;

public class ExampleUtil {

	//空或只有空白字符
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
