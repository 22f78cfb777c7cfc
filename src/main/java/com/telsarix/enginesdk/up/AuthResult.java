/*
 * Holds the outcome of a license authentication: result code, server-reported remaining days,
 * profile path, license version and a set of status fields. getRemainDays and getAvailableDays
 * read ret according to licenseVer. Versions 1.0 and 1.1 use the stored remainDays. Version 2.0
 * computes days from expireDate plus restrictDay and falls back to remainDays when that fails. The
 * public constructors set only ret, remainDays, profileDirPath and optionally licenseVer, so the
 * other fields stay at 0, null or false unless package or subclass code assigns them.
 */
package com.telsarix.enginesdk.up;

import com.telsarix.enginesdk.Updater;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AuthResult
{
    /**
     * Expiry dates are read as eight digits (year, month, day) with no separators.
     */
    private final static String EXPIRATION_DATE_PATTERN = "yyyyMMdd";

    protected int ret;
    protected int remainDays;
    protected String profileDirPath;

    protected int alarmLevel, curlErrorCode, httpStatusCode, isAutoPay,
            licenseVer, needUserInfo, payType, restrictDay, suarezRet;

    /**
     * Starts false; nothing shown here sets it.
     */
    protected boolean isServerResponsePeriod = false;
    protected String expireDate;

    AuthResult() {}

    public int getAlarmLevel()
    {
        return this.alarmLevel;
    }

    public int getAvailableDays()
    {
        return getAvailableDays(this.ret);
    }

    public int getCurlErrorCode()
    {
        return this.curlErrorCode;
    }

    public String getExpireDate()
    {
        return this.expireDate;
    }

    public int getHttpStatusCode()
    {
        return this.httpStatusCode;
    }

    public int getLicenseVer()
    {
        return this.licenseVer;
    }

    public int getNeedUserInfo()
    {
        return this.needUserInfo;
    }

    public int getPayType()
    {
        return this.payType;
    }

    public String getProfileDirPath()
    {
        return this.profileDirPath;
    }

    public int getRemainDays()
    {
        return getRemainDays(this.ret);
    }

    /**
     * Days from today to expireDate, both taken as calendar dates in the Asia/Seoul zone; callers
     * catch any Throwable thrown here and fall back to remainDays.
     */
    protected int getRemainsByExpireDate() throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat(EXPIRATION_DATE_PATTERN,
                Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        Date exDate = sdf.parse(this.expireDate);
        // Formatting now and parsing it back cuts the current time to midnight in that zone, so
        // the difference is a whole number of days: an expiry of tomorrow gives 86,400,000 ms and
        // so 1, where the raw clock time at 15:00 would give 9 hours and so 0.
        Date caDate = sdf.parse(sdf.format(new Date()));

        long diff = exDate.getTime() - caDate.getTime();
        return (int) (diff / (24 * 60 * 60 * 1000));
    }

    public int getRestrictDay()
    {
        return this.restrictDay;
    }

    public int getResult()
    {
        return this.ret;
    }

    public boolean getServerResponsePeriodFlag()
    {
        return this.isServerResponsePeriod;
    }

    public int getSuarezRet()
    {
        return this.suarezRet;
    }

    public int getUseAutoPay()
    {
        return this.isAutoPay;
    }

    @Override
    public String toString()
    {
        return "auth ret : " + this.ret + "\n" + "remain days : "
                + this.remainDays + "\n" + "prifile dir path"
                + this.profileDirPath + "\n" + "suarez ret : " + this.suarezRet
                + "\n" + "is server response period : "
                + this.isServerResponsePeriod + "\n" + "http status code : "
                + this.httpStatusCode + "\n" + "curl error code : "
                + this.curlErrorCode + "\n" + "license version : "
                + this.licenseVer + "\n" + "pay type : " + this.payType + "\n"
                + "is auto pay : " + this.isAutoPay + "\n"
                + "need user info : " + this.needUserInfo + "\n"
                + "alarm level : " + this.alarmLevel + "\n" + "restrict day : "
                + this.restrictDay + "\n" + "expire date : " + this.expireDate;
    }

    protected int getAvailableDays(int ret)
    {
        // This starting value is returned unchanged for code 55 in version 1.x and code 2004 in
        // version 2.0; other unlisted codes and unknown versions return -1.
        int availableDays = -1043;

        if (this.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_1_0
                || this.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_1_1)
        {
            switch (ret)
            {
                // Codes 51 to 54 report the stored remainDays, with any negative value turned into
                // -1.
                case 51:
                case 52:
                case 53:
                case 54:
                    availableDays = this.remainDays;
                    if (availableDays < 0)
                    {
                        return -1;
                    }
                    return availableDays;

                case 55:
                    return availableDays;

                default:
                    return -1;
            }
        }
        else if (this.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_2_0)
        {
            switch (ret)
            {
                case 2000:
                case 2001:
                    // Reset so the 2004 sentinel behaviour is not affected by this branch.
                    availableDays = -1043;
                    try
                    {
                        // For example, an expiry 3 days away with restrictDay 2 gives 5.
                        availableDays = this.getRemainsByExpireDate() + this.restrictDay;
                        if (availableDays < 0)
                        {
                            return -1;
                        }
                    }
                    catch (Throwable e)
                    {
                        // Used when expireDate is missing or cannot be parsed.
                        availableDays = this.remainDays;
                        if (availableDays < 0)
                        {
                            return -1;
                        }
                    }
                    return availableDays;

                case 2004:
                    return availableDays;

                default:
                    return -1;
            }
        }
        else
        {
            return -1;
        }
    }

    /**
     * Unlike getAvailableDays, the result is clamped to 0 rather than -1, and some paths pass
     * negative values through.
     */
    protected int getRemainDays(int ret)
    {
        if (this.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_1_0
                || this.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_1_1)
        {
            // Code 55 returns remainDays as stored, even when it is negative; all other codes
            // clamp negatives to 0.
            if (ret != 55)
            {
                if (this.remainDays < 0)
                {
                    return 0;
                }
            }
            return this.remainDays;
        }
        else if (this.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_2_0)
        {
            // Only 2000, 2001 and 2004 are computed here, and the computed value is not clamped,
            // so an expiry already past plus restrictDay can come out negative.
            switch (ret)
            {
                case 2000:
                case 2001:
                case 2004:
                    try
                    {
                        return (this.getRemainsByExpireDate() + this.restrictDay);
                    }
                    catch (Throwable e)
                    {
                        return this.remainDays;
                    }
            }
        }
        // Reached for other version 2.0 codes and for any license version not handled above.
        return 0;
    }

    /**
     * Leaves licenseVer at 0 and the status fields at their defaults, so the day getters branch on
     * licenseVer 0.
     */
    public AuthResult(int result, int remainDay, String profileDirPath)
    {
        this.ret = result;
        this.remainDays = remainDay;
        this.profileDirPath = profileDirPath;
    }

    /**
     * Sets licenseVer as well, which selects the branch used by getRemainDays and
     * getAvailableDays.
     */
    public AuthResult(int result, int remainDay, String profileDirPath,
                      int licenseVer)
    {
        this.ret = result;
        this.remainDays = remainDay;
        this.profileDirPath = profileDirPath;
        this.licenseVer = licenseVer;
    }
}
