/*
 * Keeps a corrected wall-clock time in milliseconds, anchored either to the device clock or to a
 * server Date header, and moves it forward by SystemClock.elapsedRealtime.
 * fixCurMillisByHttpHeaderDate sets a new anchor, and currentTimeMillis reads the time,
 * initializing the anchor from System.currentTimeMillis on first use. All state is static and
 * shared across the process.
 */
package com.valralio.api.common;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.TimeZone;

public class CcsClock {

    private static final String LOG_TAG = "CCS_STAT_Clock";

    private static final String DATE_FORMAT_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";
    /**
     * -1 marks "not yet anchored"; both the header fix and initializeCurrentTimeStamp replace it.
     */
    private static long currentTimeStamp = -1;
    /**
     * The elapsedRealtime reading taken when currentTimeStamp was last set or advanced, used to
     * measure how far to move it forward.
     */
    private static long elapsedRealTimeStamp;
    private static String headerDate;

    /**
     * 시스템 시간이 CCSResponse Header 의 Date 값이랑 오차가 발생하는 경우 CCS 서버 기준 시간을
     * 반환 하도록 하여 중계서버와의 시간 차이를 해결 하기 위하여 사용함.
     * @param headerTime CCSResponse 에 담긴 Date Header 값
     */
    public static void fixCurMillisByHttpHeaderDate(String headerTime) {

        if (headerTime != null && !headerTime.isEmpty()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // LocalDateTime drops the zone part of the header, so the time is read as UTC,
                    // matching the GMT that HTTP Date headers use.
                    LocalDateTime localDateTime = LocalDateTime.parse(headerTime, DateTimeFormatter.RFC_1123_DATE_TIME);
                    currentTimeStamp = localDateTime.atOffset(ZoneOffset.UTC).toInstant().toEpochMilli();
                    headerDate = headerTime;
                    // The elapsed baseline is taken together with the new anchor, so later reads
                    // add only the time since this header arrived.
                    elapsedRealTimeStamp = SystemClock.elapsedRealtime();
                } catch (DateTimeParseException e) {
                    Log.e(LOG_TAG, "Header Time String Parsing Exception : " + e.getMessage());
                }
            } else {
                // Before API 26 the same header format is parsed with SimpleDateFormat in English,
                // forced to GMT.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

                try {
                    currentTimeStamp = simpleDateFormat.parse(headerTime).getTime();
                    headerDate = headerTime;
                    elapsedRealTimeStamp = SystemClock.elapsedRealtime();
                } catch (ParseException e) {
                    // A parse failure leaves the previous anchor unchanged, as on API 26+.
                    Log.e(LOG_TAG, "Header Time String Parsing Exception : " + e.getMessage());
                }
            }
        }

    }

    /**
     * 보정된 시스템 시간을 반환
     * @return 보정된 현재 시간(ms)
     */
    public static long currentTimeMillis() {
        if(currentTimeStamp == -1){
            initializeCurrentTimeStamp();
        } else {
            // Once anchored, each read advances the stored time instead of returning a fixed
            // value.
            fixCurMillisBySystemClockElapsedRealTime();
        }

        return currentTimeStamp;
    }

    /**
     *
     * 보정된 시스템 시간 이후로 지난 시간(glitch 제거용) 계산해서 보정 시간에 더함
     */
    private static void fixCurMillisBySystemClockElapsedRealTime() {

        if(currentTimeStamp == -1){
            initializeCurrentTimeStamp();
        }

        synchronized (CcsClock.class){

            // For example, with an anchor of 1,000,000, a baseline of 5,000 and elapsedRealtime
            // now 7,500, elapsed is 2,500. The anchor becomes 1,002,500 and the baseline becomes
            // 7,500.
            long elapsed = SystemClock.elapsedRealtime() - elapsedRealTimeStamp;

            if(elapsed > 0) {
                currentTimeStamp += elapsed;
                elapsedRealTimeStamp += elapsed;
            } else { // system time rewound!
                // For zero or negative elapsed time, the stored time is left as is and only the
                // baseline is re-read, so the returned time never goes backward.
                elapsedRealTimeStamp = SystemClock.elapsedRealtime();
            }

        }
    }

    private synchronized static void initializeCurrentTimeStamp() {

        if(currentTimeStamp == -1){
            synchronized (CcsClock.class){
                // Rechecking under the lock ensures concurrent first readers set the anchor only
                // once and do not overwrite a header anchor set in the meantime.
                if(currentTimeStamp == -1){
                    currentTimeStamp = System.currentTimeMillis();
                    elapsedRealTimeStamp = SystemClock.elapsedRealtime();
                }

            }
        }

    }
}
