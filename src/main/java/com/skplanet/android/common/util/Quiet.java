package com.skplanet.android.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet helpers: close and parse without throwing.
 */
public final class Quiet {

	private Quiet() {
	}

	/**
	 * Closes c if it is not null; an IOException is dropped.
	 */
	public static void close(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// nothing to do
		}
	}

	/**
	 * Parses s as a long; 0 when it is null or not a number.
	 */
	public static long parseLong(String s) {
		return parseLong(s, 0L);
	}

	/**
	 * Parses s as a long; defaultValue when it is null or not a number.
	 */
	public static long parseLong(String s, long defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
