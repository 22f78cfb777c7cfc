/*
 * Keeps a process-wide epoch clock in milliseconds that can be set from an HTTP Date header and
 * then advances by SystemClock.elapsedRealtime gaps, rather than following the device wall clock.
 * All state is static: the stamp (-1 while unset), the elapsedRealtime baseline at which it was
 * last exact, and the last accepted header. A first read with no header set seeds the clock from
 * System.currentTimeMillis.
 */
package com.valralio.data;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.TimeZone;

/* Elapsed Realtime 기준 날짜 보정 로직 ( Timestamp )
 * SystemClock.elapsedRealtime 시스템을 The time since boot, including time spent in sleep을 리턴
 * HTTP Date Header 기준으로 current time stamp 보정
 */

public class CcsClock {
    private static final String LOG_TAG = "CCS_STAT_Clock";
    private static long currentTimeStamp = -1;
    /**
     * Each read adds the realtime passed since this baseline, then moves the baseline forward by
     * the same amount.
     */
    private static long elapsedRealTimeStamp;
    private static String headerDate;
    private static final String EEEdot_dd_MMM_yyyy_HH_mm_ss_z = "EEE, dd MMM yyyy HH:mm:ss z";

    /**
     * Example: a stamp of 1,000,000 with a baseline of 5,000 and elapsedRealtime now at 7,500
     * returns 1,002,500 and sets a new baseline of 7,500.
     */
    public static long currentTimeMillis() {
        if (currentTimeStamp == -1) {
            initializeCurrentTimeStamp();
        } else {
            fixCurMillisBySystemClockElapsedRealTime();
        }
        return currentTimeStamp;
    }

    /** The Date header the clock was last set from, "" before any. */
    public static String getHeaderDate() {
        return headerDate == null ? "" : headerDate;
    }

    public static void fixCurMillisByHttpHeaderDate(String headerDate) {
        // Null or empty input is ignored; a parse failure is logged and leaves the stamp, baseline
        // and stored header unchanged.
        if (headerDate != null && !headerDate.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // RFC_1123 parsing throws DateTimeParseException on bad input; it is caught like the
                // pre-O path's parse error.
                try {
                    // The parsed date-time is taken as UTC; the baseline is taken just after, so
                    // later reads count forward from the header time.
                    currentTimeStamp = LocalDateTime.parse(headerDate, DateTimeFormatter.RFC_1123_DATE_TIME)
                            .atOffset(ZoneOffset.UTC)
                            .toInstant()
                            .toEpochMilli();
                    CcsClock.headerDate = headerDate;
                    elapsedRealTimeStamp = SystemClock.elapsedRealtime();
                } catch (DateTimeParseException e) {
                    Log.e(LOG_TAG, "Header Time String Parsing Exception : " + e.getMessage());
                }
            } else {
                // Before API 26 the header is parsed with SimpleDateFormat using English names and
                // GMT, with a new formatter for each call.
                DateFormat sdf = new SimpleDateFormat(EEEdot_dd_MMM_yyyy_HH_mm_ss_z, Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

                try {
                    currentTimeStamp = sdf.parse(headerDate).getTime();
                    CcsClock.headerDate = headerDate;
                    elapsedRealTimeStamp = SystemClock.elapsedRealtime();
                } catch (ParseException e) {
                    Log.e(LOG_TAG, "Header Time String Parsing Exception : " + e.getMessage());
                }
            }
        }
    }

    /**
     * SystemClock.elapsedRealtime 시스템을 The time since boot, including time spent in sleep을 리턴
     */
    private static void fixCurMillisBySystemClockElapsedRealTime() {
        if (currentTimeStamp == -1) {
            initializeCurrentTimeStamp();
        }
        synchronized (CcsClock.class) {
            long diff = SystemClock.elapsedRealtime() - elapsedRealTimeStamp;
            // A zero or negative gap leaves the stamp as it is and only resets the baseline to the
            // current realtime.
            if (diff > 0) {
                currentTimeStamp = currentTimeStamp + diff;
                elapsedRealTimeStamp = elapsedRealTimeStamp + diff;
            } else {
                elapsedRealTimeStamp = SystemClock.elapsedRealtime();
            }
        }

    }

    /**
     * Seeds from the wall clock only while the stamp is still -1, so a time set from a header is
     * never overwritten here.
     */
    private synchronized static void initializeCurrentTimeStamp() {
        if (currentTimeStamp == -1) {
            synchronized (CcsClock.class) {
                if (currentTimeStamp == -1) {
                    currentTimeStamp = System.currentTimeMillis();
                    elapsedRealTimeStamp = SystemClock.elapsedRealtime();
                }
            }
        }
    }
}
