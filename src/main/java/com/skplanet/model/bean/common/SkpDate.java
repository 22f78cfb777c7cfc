package com.skplanet.model.bean.common;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SkpDate implements Serializable {
    private static final long serialVersionUID = -1688105432333424332L;
    private long time = 0;
    private String timeZone = null;
    private String serverTimeOriginal = null;

    public SkpDate(long time) {
        super();
        this.time = time;
    }

    public SkpDate(String timestamp) throws ParseException {
        // Expects text such as "20140101T120000+0900"; the offset suffix sets the zone, so no time
        // zone is set on the formatter.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
        this.time = df.parse(timestamp).getTime();
    }
    
    /**
     * 
     * @param timestamp
     * @param isGMT true 이면 GMT 형식(EEE, dd MMM yyyy HH:mm:ss z)의 문자열로 파싱한다.
     * @throws ParseException
     */
    public SkpDate(String timestamp, boolean isGMT) throws ParseException {
        if(isGMT == false) {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
            this.time = df.parse(timestamp).getTime();
        } else {
            // The raw GMT string is kept so getServerTimeOriginal can return the server text
            // unchanged.
            this.serverTimeOriginal = timestamp;
	        // Locale.ENGLISH is needed so English day and month names parse on devices with other
	        // default locales.
	        SimpleDateFormat oldFormatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH); 
	        oldFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            this.time = oldFormatter.parse(timestamp).getTime();
            // Only this GMT branch sets timeZone; the other constructors leave it null.
            this.timeZone = "GMT";
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj != null) {
            // Any non-null object of another type throws ClassCastException here. Equality
            // compares epoch milliseconds only, and hashCode is not overridden alongside it.
            return ((SkpDate)obj).getTime() == getTime() || super.equals(obj);
        }
        return false;
    }

    /** 
     * GMT Format으로 받은 서버시간일 경우, 따로 저장된 원본시간을 리턴한다.
     * 
     * !!주의!!  TimeZone 이 지정되어 있기 때문에 toString(), getTime() 을 호출하면 timeZone을 설정한 값으로 리턴되지만, 
     *          getServerTimeOriginal()을 호출하면 해당 원본 값(문자열)로 리턴된다.  
     */
    public String getServerTimeOriginal() {
        return serverTimeOriginal;
    }

    /** 
     * 지정된 TimeZone을 기준으로 리턴되는 시간 
     */
    public long getTime() {
        return time;
    }
    
    public String getTimeZone() {
        // Falls back to the device default zone's ID when no zone was
        // set.
        return TextUtils.isEmpty(this.timeZone)  ? TimeZone.getDefault().getID() : this.timeZone;
    }

    @Override
    public String toString() {
        return String.valueOf(time);
    }
}
