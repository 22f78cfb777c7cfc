package com.skplanet.android.common;

import android.os.StatFs;
import android.util.Base64;

/**
 * Framework calls whose form changed between Android versions.
 */
public final class CompatibilitySupport {

	private CompatibilitySupport() {
	}

	public static byte[] encodeBase64(byte[] input, int flags) {
		return Base64.encode(input, flags);
	}

	public static long getBlockSize(StatFs statFs) {
		return statFs.getBlockSizeLong();
	}

	public static long getAvailableBlocks(StatFs statFs) {
		return statFs.getAvailableBlocksLong();
	}
}
