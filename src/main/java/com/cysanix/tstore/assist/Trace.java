/*
 * Debug logging helpers: LogUI turns a printf-style format and up to ten arguments into one line
 * tagged with the calling file, line and thread, and sends it to the Android log at a priority
 * picked by level. The dump helpers walk a byte array or a string and pass one formatted line per
 * element to Dump. They use byte2hexstr and hex2str to render each byte as two lowercase hex
 * digits.
 */
package com.cysanix.tstore.assist;

import android.util.Log;

public class Trace {

	public static final String THREAD_NAME_MAIN = "main";
	public static final String THREAD_NAME_BGDOWNLOADER = "BGDL";
	public static final String THREAD_NAME_SCDOWNLOADER = "SCDL";

	/**
	 * Level codes select the Android log priority in LogUI's final switch.
	 */
	private static final int LEVEL_ERROR = 0;
	private static final int LEVEL_WARNING = 1;
	private static final int LEVEL_DEBUG = 2;
	private static final int LEVEL_INFO = 3;
	private static final int LEVEL_DUMP = 4;
	private static final int LEVEL_CHECK = 5;

	public static void Error(Object... args) {
	}

	public static void Warning(Object... args) {
	}

	public static void Debug(Object... args) {
	}

	public static void Info(Object... args) {
	}

	public static void Dump(Object... args) {
	}

	public static void Check(Object... args) {
	}

	public static void DebugNetwork(final String url) {
	}

	public static void ErrorUI(Object... args) {
	}

	public static void WarningUI(Object... args) {
	}

	public static void DebugUI(Object... args) {
	}

	public static void InfoUI(Object... args) {
	}

	public static void CallStack() {
	}

	/**************************************
	 * 로그 출력
	 **************************************/
	private static synchronized void Log(int level, Object... args) {
	}

	private static synchronized void LogUI(int level, Object... args) {
		// A null or empty argument array logs nothing, since args[0] must hold the format.
		if (args == null || args.length <= 0) {
			return;
		}

		// Frame 4 is taken as the call site that prefixes the message; the depth is fixed, so
		// reaching LogUI through a different number of frames reports another location.
		String fileName = Thread.currentThread().getStackTrace()[4].getFileName();
		int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();

		// Truncation keeps the name within the 20-wide column below, e.g.
		// "VeryLongActivityName.java" becomes "VeryLongActivityName".
		if (20 < fileName.length())
			fileName = fileName.substring(0, 20);

		String logMessage = "";
		// String concatenation means a null format is logged as the text "null" rather than
		// throwing.
		String format = "" + args[0];

		// Every argument is passed as a String, so numeric and char conversions are rewritten to
		// %s; String.format would throw IllegalFormatConversionException if %d met a String.
		format = format.replaceAll("%d", "%s");
		format = format.replaceAll("%f", "%s");
		format = format.replaceAll("%c", "%s");
		format = format.replaceAll("%b", "%s");
		format = format.replaceAll("%x", "%s");
		format = format.replaceAll("%l", "%s");
		// Only up to ten values after the format are handled; eleven or more fall to the default
		// and log an empty message.
		switch (args.length - 1) {
		case 0:
			logMessage = format;
			break;
		case 1:
			logMessage = String.format(format, "" + args[1]);
			break;
		case 2:
			logMessage = String.format(format, "" + args[1], "" + args[2]);
			break;
		case 3:
			logMessage = String.format(format, "" + args[1], "" + args[2],
					"" + args[3]);
			break;
		case 4:
			logMessage = String.format(format, "" + args[1], "" + args[2],
					"" + args[3], "" + args[4]);
			break;
		case 5:
			logMessage = String.format(format, "" + args[1], "" + args[2],
					"" + args[3], "" + args[4], "" + args[5]);
			break;
		case 6:
			logMessage = String.format(format, "" + args[1], "" + args[2],
					"" + args[3], "" + args[4], "" + args[5], "" + args[6]);
			break;
		case 7:
			logMessage = String.format(format, "" + args[1], "" + args[2],
					"" + args[3], "" + args[4], "" + args[5], "" + args[6],
					"" + args[7]);
			break;
		case 8:
			logMessage = String.format(format, "" + args[1], "" + args[2],
					"" + args[3], "" + args[4], "" + args[5], "" + args[6],
					"" + args[7], "" + args[8]);
			break;
		case 9:
			logMessage = String.format(format, "" + args[1], "" + args[2],
					"" + args[3], "" + args[4], "" + args[5], "" + args[6],
					"" + args[7], "" + args[8], "" + args[9]);
			break;
		case 10:
			logMessage = String.format(format, "" + args[1], "" + args[2],
					"" + args[3], "" + args[4], "" + args[5], "" + args[6],
					"" + args[7], "" + args[8], "" + args[9], "" + args[10]);
			break;
		default:
			logMessage = "";
			break;
		}

		// Pads the file name to 20 columns and right-aligns the line in 5, e.g. "Main.java" and 42
		// give "Main.java" plus 11 spaces, then "   42  " and the message.
		String outMessage = String.format("%-20s %5d  %s\n", fileName,
				lineNumber, logMessage);
		// The thread name goes into the tag, so a call on the main thread logs under
		// "Tstore.main".
		final String tag = "Tstore." + Thread.currentThread().getName();
		// Case labels match by value, so LEVEL_INFO still reaches Log.i although it follows
		// default; dump, check and any unknown level go to debug.
		switch (level) {
		case LEVEL_ERROR:
			Log.e(tag, outMessage);
			break;
		case LEVEL_WARNING:
			Log.w(tag, outMessage);
			break;
		case LEVEL_DEBUG:
		case LEVEL_DUMP:
		case LEVEL_CHECK:
		default:
			Log.d(tag, outMessage);
			break;
		case LEVEL_INFO:
			Log.i(tag, outMessage);
			break;
		}

	}

	static String getComplexValue4() {
		return "1/3/1wo3io";
	}

	/**************************************
	 * 바이트 디버그 출력
	 **************************************/
	public static void dumpBytes(final byte[] pbyBuf) {
		// Dumps the whole array from index 0.
		dumpBytes(pbyBuf, 0, pbyBuf.length);
	}
	
	public static void dumpBytes(final byte[] pbyBuf, final int nUsed) {
		// Dumps the first nUsed bytes from index 0.
		dumpBytes(pbyBuf, 0, nUsed);
	}

	public static void dumpBytes(final byte[] pbyBuf, final int byOff,
			final int nUsed) {

		// byOff must not be negative, since a negative index would pass the length check and throw
		// on access.
		for (int i = 0; i < nUsed; i++) {
			final int nIdx = byOff + i;

			// The loop stops at the array's end, so an nUsed beyond the data is clipped rather
			// than failing.
			if (nIdx >= pbyBuf.length)
				break;

			// Fewer spaces for wider indices keep "=" aligned up to four digits, e.g. "pbyBuf[7]
			// =" and "pbyBuf[42]   =".
			if (nIdx < 10)
				Dump("++       pbyBuf[%d]    = 0x%s; // '%c'", nIdx,
						byte2hexstr(pbyBuf[nIdx]), (char) pbyBuf[nIdx]);
			else if (nIdx < 100)
				Dump("++       pbyBuf[%d]   = 0x%s; // '%c'", nIdx,
						byte2hexstr(pbyBuf[nIdx]), (char) pbyBuf[nIdx]);
			else if (nIdx < 1000)
				Dump("++       pbyBuf[%d]  = 0x%s; // '%c'", nIdx,
						byte2hexstr(pbyBuf[nIdx]), (char) pbyBuf[nIdx]);
			else
				Dump("++       pbyBuf[%d] = 0x%s; // '%c'", nIdx,
						byte2hexstr(pbyBuf[nIdx]), (char) pbyBuf[nIdx]);
		}
	}

	/**************************************
	 * 문자열 디버그 출력
	 **************************************/
	public static void dumpString(final String src) {

		// Each character is logged with its numeric code, e.g. "A" yields str[0]=65 // 'A'.
		for (int i = 0; i < src.length(); i++) {
			Dump("++ str[%d]=%d // '%c'", i, "" + (int) src.charAt(i),
					src.charAt(i));
		}
	}

	/**************************************
	 * helper
	 **************************************/
	public static String byte2hexstr(final byte b) {
		// Masking with 0xFF makes the byte 0..255 so both digits stay in 0..15, e.g. byte -1
		// becomes 255, giving 15 and 15, thus "ff"; 10 gives "0a".
		final int high = ((b & 0xFF) / 16);
		final int low = ((b & 0xFF) % 16);

		return hex2str(high) + hex2str(low);
	}

	public static String hex2str(final int nVal) {
		switch (nVal) {
		case 0:
			return "0";
		case 1:
			return "1";
		case 2:
			return "2";
		case 3:
			return "3";
		case 4:
			return "4";
		case 5:
			return "5";
		case 6:
			return "6";
		case 7:
			return "7";
		case 8:
			return "8";
		case 9:
			return "9";
		case 10:
			return "a";
		case 11:
			return "b";
		case 12:
			return "c";
		case 13:
			return "d";
		case 14:
			return "e";
		case 15:
			return "f";
		default:
			break;
		}

		// Values outside 0..15 give "-"; byte2hexstr never passes such a value.
		return "-";
	}
}
