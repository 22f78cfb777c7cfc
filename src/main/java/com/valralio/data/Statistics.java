package com.valralio.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class Statistics {
    private static final String LOG_TAG = "CCS_STAT";
    private static String sStatDecoded = "";
    /**
     * 1800000 ms = 30 minutes.
     */
    static final long SESSION = 1800000;
    /**
     * Starts at 0, so saves are accepted until clearStatInMemory sets it.
     */
    static long forceClearRequestTime; //저장된 값 및 앞으로 저장될 값의 기준시간.


    public enum Client {
        OSS("com.skt.skaf.OA00018282");
        private final String pkgName;

        Client(String pkgName) {
            this.pkgName = pkgName;
        }
    }

    public enum Sender {
        @SuppressWarnings("WeakerAccess") OSC
    }

    @SuppressWarnings("WeakerAccess")
    public static class FailClearStatisticsException extends Exception {
        public FailClearStatisticsException(String message) {
            super(message);
        }
    }

    public static class AlreadyInitializeException extends Exception {
        public AlreadyInitializeException(String message) {
            super(message);
        }
    }

    static final String UTF_8 = "UTF-8";
    protected static Statistics sInstance;

    // 로컬에 있는 통계 코드 삭제. 각 instance는 자신 정책에 따라 구현해야 함.
    protected abstract void clearAll();

    //  각 instance는 자신 정책에 따라 구현해야 함.
    protected abstract boolean checkSessionExpired();

    /**
     * Despite the parameter name, this holds the decoded value; getStatEncoded URL-encodes it on
     * read.
     */
    static synchronized void setStatDecoded(String encodedString) {
        sStatDecoded = encodedString;
    }

    /**
     * 이미 초기화된 경우 AlreadyInitializeException을 발생시킨다.
     */

    @SuppressWarnings("WeakerAccess")
    @ClientStatistics
    public static synchronized Statistics initClientService(Context context, Sender sender) throws AlreadyInitializeException {
        // Only one statistics instance is allowed per process.
        if (sInstance != null) {
            throw new AlreadyInitializeException("Fail creating client Instance! Current instance is " + sInstance.getClass().getSimpleName() + ". Retry after resetInitiaize()");
        }

        sInstance = ClientRepository.getInstance(context, sender);
        return sInstance;
    }

    /**
     * 파라미터가 의미하는 전송자와 현재 초기화된 전송자가 동일할 경우에만 데이터를 저장한다.
     *
     * @param senderId 전송자의 고유 아이디
     */

    @SuppressWarnings("WeakerAccess")
    @ClientStatistics
    public static void saveStatisticsCode(String encodedString, String senderId) {
        // Saves nothing unless the instance is a ClientRepository and senderId matches the
        // Sender's enum name.
        if (sInstance instanceof ClientRepository && ((ClientRepository) sInstance).equalsSender(senderId)) {
            ((ClientRepository) sInstance).save(encodedString);
        }
    }

    public static Statistics getInstance() {
        return sInstance;
    }

    public static void checkSessions() {
        if (sInstance != null) {
            sInstance.checkSessionExpired();
        }
    }

    public static void clearStatInMemory() {
        // Later saves are ignored until the clock passes this moment, and older stored data is
        // dropped on the next validity check.
        forceClearRequestTime = CcsClock.currentTimeMillis();
        sStatDecoded = "";
    }

    /**
     * Drops the statistics stamped up to the given time: the codes in memory now, the stored ones on their next validity
     * check (as clearStatInMemory does for the current time).
     */
    public static void removeAll(Context context, long time) throws FailClearStatisticsException {
        forceClearRequestTime = time;
        sStatDecoded = "";
    }

    public static boolean hasCodes() {
        return !TextUtils.isEmpty(sStatDecoded);
    }

    public static String getStatEncoded() {
        try {
            // UTF-8 is always supported, so the catch branch is not expected to run.
            return URLEncoder.encode(sStatDecoded, UTF_8);
        } catch (UnsupportedEncodingException e) {
            Log.d("Statistics", "getStatEncoded UnsupportedEncodingException" + e);
            return "";
        }
    }

    Statistics() { }
}
