/*
 * Static helpers that convert between date-time text, Calendar, Date and epoch milliseconds,
 * mostly using compact digit strings such as yyyyMMdd and yyyyMMddHHmmss. Parsing goes through
 * toCalendar or toCalendarAll, which read fixed character positions. calcDate writes arithmetic
 * results back as zero-padded fourteen-digit strings. getExpireDate combines getCurTime, calcDate
 * and toAddDate to build an expiry timestamp from a period and a unit code. The class holds no
 * mutable state; methods that need a Calendar or SimpleDateFormat create a fresh one per call, so
 * results follow the default time zone at call time.
 */
package com.cysanix.tstore.commonsys;

import android.text.TextUtils;

import com.cysanix.tstore.assist.Trace;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeDate {
	/**
	 * Field selectors for calcDate's nDateType; any other value leaves the date unchanged.
	 */
	public static final int	FORMAT_YEAR							= 0;
	public static final int	FORMAT_MONTH						= 1;
	public static final int	FORMAT_DAY							= 2;
	public static final int	FORMAT_HOUR							= 3;
	public static final int	FORMAT_MINUTE						= 4;
	public static final int	FORMAT_SECOND						= 5;

	/**
	 * Output layouts for getCurTime's nMode. These reuse the values 0 to 5 of the field selectors
	 * above, so the two groups must not be mixed. Values outside this group fall back to the first
	 * layout.
	 */
	public static final int	FORMAT_YYYYMMDD_HHMMSS				= 0;
	public static final int	FORMAT_YYYYMMDD						= 1;
	public static final int	FORMAT_HHMMSS						= 2;
	public static final int	FORMAT_YYYYMMDDHHMMSS				= 3;
	public static final int	FORMAT_YYYYMMDDHHMMSSSSS			= 4;
	public static final int	FORMAT_AMPMHHMM						= 5;

	/**
	 * The product 86,400,000 fits in an int, so the int arithmetic does not overflow before
	 * widening to long.
	 */
	public static final long	DAY_TIME_MILLIS						= 24*60*60*1000;	// 1 Day -> 1000ms * 60sec * 60minute * 24Hour = 1
																				// Day(millis)
	
	
	private static final String FORMAT_ISO_8601 = "yyyyMMdd'T'HHmmssZ";
	
	
	public TimeDate() {
	}

	/**
	 * Turns a duration in seconds into Korean text made of day, hour and minute counts. Zero or
	 * negative input gives an empty string, and anything under a minute gives a fixed
	 * under-one-minute text.
	 */
	public static String TimeToString(int nTime) {
		Trace.DebugUI(">> VDUtils::TimeToString(nTime=%d)", nTime);

		String strRetTime = "";

		if (nTime <= 0) {
			strRetTime = "";
			Trace.DebugUI(">> strRetTime=%s", strRetTime);
			return strRetTime;
		}

		if (nTime > 0) {
			// For at least one full day, two days or more returns only the whole-day count, e.g.
			// 200000 gives 2일. Under two days, the day text is replaced by total hours and
			// minutes, so 90000 gives 25시간 0분.
			if (nTime >= 86400) {
				int nDay = nTime / 86400;
				strRetTime = Integer.toString(nDay) + "일";
				if (nDay < 2) {
					int nHour = nTime / 3600;
					String strHour = Integer.toString(nHour) + "시간 ";
					// nMinute holds the seconds left after whole hours, not minutes. It is divided
					// by 60 below, and a remainder of 1 to 59 seconds leaves the minute part
					// empty.
					int nMinute = nTime - (nHour * 3600);
					String strMinute = "";
					if (nMinute > 0 && nMinute >= 60) {
						strMinute = Integer.toString(nMinute / 60) + "분";
					} else if (nMinute == 0) {
						strMinute = "0분";
					}

					strRetTime = strHour + strMinute;
				}
				return strRetTime;
			} else if (nTime >= 3600) {
				int nHour = nTime / 3600;
				String strHour = Integer.toString(nHour) + "시간";
				// Same remainder rule as the day branch: 5400 leaves 1800 seconds, giving 1시간30분,
				// with no space between the parts, unlike the branch above.
				int nMinute = nTime - (nHour * 3600);
				String strMinute = "";
				if (nMinute > 0 && nMinute >= 60) {
					strMinute = Integer.toString(nMinute / 60) + "분";
				} else if (nMinute == 0) {
					strMinute = "0분";
				}

				strRetTime = strHour + strMinute;
			} else if (nTime >= 60) {
				int nMinute = nTime / 60;
				String strMinute = nMinute + "분";
				strRetTime = strMinute;
			} else if (nTime < 60) {
				return "1분  미만";
			}
		}

		Trace.DebugUI("-- strRetTime=%s", strRetTime);
		return strRetTime;
	}

	/**
	 * 날짜를 더하거나 뺀다.
	 * 
	 * @param strDate
	 * @param nCalcDay
	 * @return 결과값은 Date 형식(포멧 : yyyyMMddHHmmss)
	 */
	public static String calcDate(String strDate, int nCalcDay, int nDateType) {
		// strDate must be fourteen digits yyyyMMddHHmmss, because toCalendarAll reads fixed
		// positions and throws on shorter or non-numeric text. nCalcDay is the amount added to the
		// field named by nDateType and may be negative.
		Trace.Debug("++ TimeDate.calcDate()");
		Trace.Debug(">> strDate=%s", strDate);
		Trace.Debug(">> nCalcDay=%d", nCalcDay);

		Calendar cal = null;
		cal = toCalendarAll(strDate);
		StringBuilder strbuileder = new StringBuilder();
		// Calendar.add carries into larger fields and clamps the day when the target month is too
		// short, so 20240131120000 plus one month gives 20240229120000.
		if (nDateType == FORMAT_YEAR) {
			cal.add(Calendar.YEAR, nCalcDay);
		} else if (nDateType == FORMAT_MONTH) {
			cal.add(Calendar.MONTH, nCalcDay);
		} else if (nDateType == FORMAT_DAY) {
			cal.add(Calendar.DATE, nCalcDay);
		} else if (nDateType == FORMAT_HOUR) {
			cal.add(Calendar.HOUR_OF_DAY, nCalcDay);
		} else if (nDateType == FORMAT_MINUTE) {
			cal.add(Calendar.MINUTE, nCalcDay);
		} else if (nDateType == FORMAT_SECOND) {
			cal.add(Calendar.SECOND, nCalcDay);
		}

		// Calendar months are zero-based, hence the +1. Each field below is padded to two digits,
		// so a four-digit year yields fourteen characters again.
		int nYear = cal.get(Calendar.YEAR);
		int nMonth = cal.get(Calendar.MONTH) + 1;
		int nDate = cal.get(Calendar.DATE);

		int nHour = cal.get(Calendar.HOUR_OF_DAY);
		int nMinute = cal.get(Calendar.MINUTE);
		int nSecond = cal.get(Calendar.SECOND);

		strbuileder.append(nYear);

		if (nMonth < 10) {
			strbuileder.append("0");
		}
		strbuileder.append(nMonth);

		if (nDate < 10) {
			strbuileder.append("0");
		}
		strbuileder.append(nDate);

		if (nHour < 10) {
			strbuileder.append("0");
		}
		strbuileder.append(nHour);

		if (nMinute < 10) {
			strbuileder.append("0");
		}
		strbuileder.append(nMinute);

		if (nSecond < 10) {
			strbuileder.append("0");
		}
		strbuileder.append(nSecond);

		String strDate2 = strbuileder.toString();
		Trace.Debug("-- TimeDate.calcDate(" + strDate2 + ")");

		return strDate2;
	}

	/**
	 * Expects six characters HHmmss and returns empty otherwise; the seconds are dropped. Morning
	 * hours keep their original two digits, while afternoon hours have 12 subtracted and are
	 * re-padded: 153000 gives 오후 03:30 and 120500 gives 오후 00:05. A non-digit hour makes
	 * Integer.parseInt throw.
	 */
	public static String changeToHalfTime(String strHourMin) {
		// HHmmss 에서 ss를 제거한 형태
		if (strHourMin.length() != 6) {
			return "";
		}
		String strHour = strHourMin.substring(0, 2);
		String strMinute = strHourMin.substring(2, 4);

		int nHour = Integer.parseInt(strHour);
		String strResult = "";
		if (nHour < 12) {
			strResult = "오전 " + strHour + ":" + strMinute;
		} else {
			int nResultHour = nHour - 12;
			if (nResultHour >= 10) {
				strResult = "오후 " + String.valueOf(nResultHour) + ":" + strMinute;
			} else {
				strResult = "오후 0" + String.valueOf(nResultHour) + ":" + strMinute;
			}
		}

		return strResult;
	}

	/**
	 * "yyyyMMdd" --> yyyy년MM월dd일 로 수정
	 * 
	 * @param strDate
	 * @return
	 */
	public static String changeDateType(String strDate) {
		// Splits yyyyMMdd into year, month and day with Korean unit suffixes. Null or text shorter
		// than eight characters makes substring throw, which the empty catch turns into an empty
		// result.
		Trace.Debug("++ TimeDate.toDateByToken()");
		Trace.Debug("++ pszDate = " + strDate);
		String strNewDate = "";
		try {
			strNewDate = strDate.substring(0, 4) + "년" + strDate.substring(4, 6) + "월" + strDate.substring(6, 8) + "일";
		} catch (Exception e) {
		}

		Trace.Debug("++ TimeDate.toDateByToken(" + strNewDate + ")");
		return strNewDate;
	}
	
	/**
	 * Formats the epoch milliseconds as HHmmss in the default time zone, which is always six
	 * characters, then reuses the string overload.
	 */
	public static String changeToHalfTime(long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		return changeToHalfTime(sdf.format(new Date(time)));
	}

	/**
	 * Reads the first eight characters as yyyyMMdd and sets the time of day to midnight. set does
	 * not touch milliseconds, which keep their value from the moment of construction.
	 */
	public static Calendar toCalendar(String strDate) {
		int nYear = Integer.parseInt(strDate.substring(0, 4));
		// Calendar months start at zero, so 03 becomes 2 for March.
		int nMonth = Integer.parseInt(strDate.substring(4, 6)) - 1;
		int nDay = Integer.parseInt(strDate.substring(6, 8));

		Calendar cal = new GregorianCalendar();
		cal.set(nYear, nMonth, nDay, 0, 0, 0);
		return cal;
	}

	/**
	 * 저장된 문자열로 Calendar 객체를 생성하여 되돌려준다.
	 * 
	 * @param strDate
	 *            Y4+M2+D2+H2+M2+S2 형식의 문자열
	 * @return Calendar 객체
	 */
	public static Calendar toCalendarAll(String strDate) {
		// Same slicing as toCalendar, extended to fourteen characters. Anything after index 14 is
		// ignored, and shorter input throws StringIndexOutOfBoundsException.
		Trace.Debug("++ TimeDate.toCalendarAll()");
		Trace.Debug(">> strDate=%s", strDate);

		int nYear = Integer.parseInt(strDate.substring(0, 4));
		int nMonth = Integer.parseInt(strDate.substring(4, 6)) - 1;
		int nDay = Integer.parseInt(strDate.substring(6, 8));
		int nHour = Integer.parseInt(strDate.substring(8, 10));
		int nMinute = Integer.parseInt(strDate.substring(10, 12));
		int nSecond = Integer.parseInt(strDate.substring(12, 14));

		Calendar cal = new GregorianCalendar();
		cal.set(nYear, nMonth, nDay, nHour, nMinute, nSecond);

		Trace.Debug(">> cal = " + cal.getTime());

		Trace.Debug("-- TimeDate.toCalendarAll()");
		return cal;
	}

	/**
	 * "yyyyMMdd" --> "yyyy:MM:dd" or "yyyy.MM.dd" ...
	 * 
	 * @param strDate
	 * @param cToken
	 * @return
	 */
	public static String toDateByToken(String strDate, char cToken) {
		// There is no length check here, so null or fewer than eight characters throws. With '.'
		// the input 20240305 becomes 2024.03.05.
		Trace.Debug("++ TimeDate.toDateByToken()");
		Trace.Debug(">> strDate = " + strDate);
		Trace.Debug(">> token = " + cToken);

		String strNewDate = strDate.substring(0, 4) + cToken + strDate.substring(4, 6) + cToken + strDate.substring(6, 8);
		Trace.Debug("++ TimeDate.toDateByToken(" + strNewDate + ")");
		Trace.Debug("-- strNewDate= " + strNewDate);
		return strNewDate;
	}

	/**
	 * "yyyyMMdd" --> "yyyy:MM:dd" or "yyyy.MM.dd" ..
	 * 
	 * @param strData
	 * @param strToken
	 * @return
	 */
	public static String toDateByToken(String strData, String strToken) {
		// Unlike the char overload, null, empty or short input is logged and returns an empty
		// string instead of throwing. A null token is appended as the text null by StringBuilder.
		Trace.Debug("++ TimeDate.toDateByToken()");
		Trace.Debug(">> strDate = " + strData);
		Trace.Debug(">> token = [" + strToken + "]");

		StringBuilder stbNewDate = new StringBuilder("");

		if (TextUtils.isEmpty(strData) || strData.length() < 8) {

			Trace.Error("-- return strData is not enough");
			return "";
		}

		String strNewDate = stbNewDate.append(strData.substring(0, 4))
				.append(strToken)
				.append(strData.substring(4, 6))
				.append(strToken)
				.append(strData.substring(6, 8)).toString();
		Trace.Debug("++ TimeDate.toDateByToken(" + strNewDate + ")");
		Trace.Debug("-- strNewDate= " + strNewDate);
		return strNewDate;
	}

	/**
	 * @brief 날짜 사이에 차이를 일수로 반환.
	 * @param strDate1
	 *            (포맷 : "yyyyMMdd")
	 * @param strDate2
	 *            (포맷: "yyyyMMdd")
	 * @return 일수 차이
	 * */
	public static int diffDay(String strDate1, String strDate2) {
		// Both dates are read at midnight, and the millisecond gap is divided by one day with
		// integer truncation. The result is positive when strDate2 is later, e.g. 20240101 to
		// 20240111 gives 10.
		Calendar date1 = toCalendar(strDate1);
		Calendar date2 = toCalendar(strDate2);

		long time1 = date1.getTimeInMillis();
		long time2 = date2.getTimeInMillis();

		long nDiffMillis = time2 - time1;
		int nDay = (int) (nDiffMillis / (1000 * 60 * 60 * 24));

		return nDay;
	}
	
	public static int diffSecond(String strDate1, String strDate2) {
		Trace.Debug("++ TimeDate.diffSecond()");
		Calendar date1 = toCalendarAll(strDate1);
		Calendar date2 = toCalendarAll(strDate2);

		// The order is the reverse of diffDay: the result is positive when strDate1 is later, so
		// 20240101000100 against 20240101000000 gives 60.
		int second = (int) ((date1.getTimeInMillis() - date2.getTimeInMillis()) / 1000);

		Trace.Debug("-- TimeDate.diffSecond(" + second + ")");

		return second;
	}

	/**
	 * 전형태 날짜를 만드는 부분, 날짜를 설정해서 그 날부터 며칠 뺀 날을 구해야 할 경우에 해당 날짜를 반환한다.
	 * 
	 * @param nBeforeDay
	 *            : 뺄 날짜
	 * @param bTime
	 *            : 시간을 구할때 시간,분,초 를 붙여서 결과를 반환
	 */
	public static String getBeforeDay(int nBeforeDay, boolean bTime) {
		// Moves the current moment back by nBeforeDay days, or forward if it is negative;
		// DAY_OF_MONTH arithmetic rolls over months and years.
		Calendar cal = Calendar.getInstance();

		String strReturn = "";

		cal.add(Calendar.DAY_OF_MONTH, nBeforeDay * (-1));
		int nYear = cal.get(Calendar.YEAR);
		int nMonth = cal.get(Calendar.MONTH);
		int nDay = cal.get(Calendar.DAY_OF_MONTH);

		// The 00 pattern pads month, day and time fields to two digits and leaves a four-digit
		// year unchanged. The result is yyyyMMdd, or yyyyMMddHHmmss when bTime is set.
		NumberFormat df = new DecimalFormat("00");

		if (bTime) {
			int nHour = cal.get(Calendar.HOUR_OF_DAY);
			int nMin = cal.get(Calendar.MINUTE);
			int nSec = cal.get(Calendar.SECOND);
			strReturn = df.format(nYear) + df.format(nMonth + 1) + df.format(nDay) + df.format(nHour) + df.format(nMin) + df.format(nSec);
		} else {
			strReturn = df.format(nYear) + df.format(nMonth + 1) + df.format(nDay);
		}
		return strReturn;
	}

	public static String getCurTime(int nMode) {
		Calendar cal = Calendar.getInstance();
		String strYear;
		String strMonth;
		String strDay;
		String strHour;
		String strMin;
		String strSec;
		String strMilSec;
		int nAm = 0;
		String strAm = "";
		String strReturn = "";

		strYear = cal.get(Calendar.YEAR) + "";

		strMonth = (cal.get(Calendar.MONTH) + 1) + "";
		if (strMonth.length() < 2)
			strMonth = "0" + strMonth;

		strDay = cal.get(Calendar.DAY_OF_MONTH) + "";
		if (strDay.length() < 2)
			strDay = "0" + strDay;

		// HOUR runs 0 to 11, so adding 12 in the afternoon yields the 24-hour value, e.g. 3 PM
		// becomes 15.
		strHour = cal.get(Calendar.HOUR) + "";
		nAm = cal.get(Calendar.AM_PM);
		if (nAm == Calendar.PM) {
			strHour = String.valueOf((Integer.parseInt(strHour) + 12));
		}

		if (strHour.length() < 2)
			strHour = "0" + strHour;

		strMin = cal.get(Calendar.MINUTE) + "";
		if (strMin.length() < 2)
			strMin = "0" + strMin;

		strSec = cal.get(Calendar.SECOND) + "";
		if (strSec.length() < 2)
			strSec = "0" + strSec;

		// Pads milliseconds to three digits: 7 becomes 007 and 45 becomes 045.
		strMilSec = cal.get(Calendar.MILLISECOND) + "";
		if (strMilSec.length() < 2)
			strMilSec = "00" + strMilSec;
		else if (strMilSec.length() < 3)
			strMilSec = "0" + strMilSec;

		switch (cal.get(Calendar.AM_PM)) {
		case Calendar.AM:
			strAm = "AM";
			break;
		case Calendar.PM:
			strAm = "PM";
			break;
		}

		// The default and FORMAT_YYYYMMDD_HHMMSS layouts append AM or PM after an already 24-hour
		// time, e.g. 20240305_153000PM. FORMAT_AMPMHHMM returns early with spaced separators, such
		// as PM 15 : 30.
		switch (nMode) {
		case FORMAT_YYYYMMDD_HHMMSS:
			strReturn = strYear + strMonth + strDay + "_" + strHour + strMin + strSec + strAm;
			break;
		case FORMAT_YYYYMMDD:
			strReturn = strYear + strMonth + strDay;
			break;
		case FORMAT_HHMMSS:
			strReturn = strHour + strMin + strSec;
			break;
		case FORMAT_YYYYMMDDHHMMSS:
			strReturn = strYear + strMonth + strDay + strHour + strMin + strSec;
			break;
		case FORMAT_YYYYMMDDHHMMSSSSS:
			strReturn = strYear + strMonth + strDay + strHour + strMin + strSec + strMilSec;
			break;
		case FORMAT_AMPMHHMM:
			return strAm + " " + strHour + " : " + strMin;
		default:
			strReturn = strYear + strMonth + strDay + "_" + strHour + strMin + strSec + strAm;
			break;
		}
		return strReturn;
	}

	/**
	 * @brief yyyy-MM-dd 형식의 날짜 구조를 yyyyMMdd 형식으로 바꾸는 메서드이다.
	 * @param pszDate
	 *            구분자(dash, hyphen)을 포함한 날짜 문자열
	 * @return 구분자가 제거된 날짜 문자열
	 * */
	public static String removeTokenFormat(String pszDate, String pszToken) {
		// pszToken is a regular expression for replaceAll, so a token like . would match every
		// character rather than only dots.
		Trace.Debug("++ TimeDate.removeTokenFormat()");

		String strNewDate = pszDate.replaceAll(pszToken, "");

		Trace.Debug("-- TimeDate.removeTokenFormat(" + strNewDate + ")");
		return strNewDate;
	}

	public static String toAddDate(String pszDate, String strExpireDate) {
		Trace.Debug("++ TimeDate.toExpireDate()");
		Trace.Debug(">> pszDate = " + pszDate);
		Trace.Debug(">> strExpireDate = " + strExpireDate);

		// Plain concatenation with no validation; callers pass a date prefix plus the remaining
		// digits needed to make fourteen characters.
		String strNewDate = pszDate + strExpireDate;

		Trace.Debug("-- TimeDate.toExpireDate(" + strNewDate + ")");
		return strNewDate;
	}

	/**
	 * Builds a fourteen-digit yyyyMMddHHmmss expiry from now, chosen by unitCode. The codes give
	 * hours, days, months or years added through calcDate, the end of today, month or year, or a
	 * fixed run of nines that sorts after any real date as text. A null or unknown code returns an
	 * empty string.
	 */
	public static String getExpireDate(int expirePeriod,String unitCode){
		Trace.Debug("++ TiemDate.getExpireDate()");
		String strNewDate = "";
		// Read once so every branch starts from the same moment.
		String currentTime = getCurTime(FORMAT_YYYYMMDDHHMMSS);

		if (unitCode != null) {
			switch (unitCode) {

			case "PD00310":
				strNewDate = "99999999999999";
				break;

			case "PD00311":
				strNewDate = calcDate(currentTime, expirePeriod, TimeDate.FORMAT_HOUR);
				break;

			case "PD00312":
				strNewDate = calcDate(currentTime, expirePeriod, TimeDate.FORMAT_DAY);
				break;

			case "PD00313":
				strNewDate = calcDate(currentTime, expirePeriod, TimeDate.FORMAT_MONTH);
				break;

			case "PD00314":
				strNewDate = calcDate(currentTime, expirePeriod, TimeDate.FORMAT_YEAR);
				break;

			case "PD00315":
				String curDate =currentTime.substring(0, 8);
				strNewDate = toAddDate(curDate, "235959");
				break;
				
			case "PD00316":
				String month = currentTime.substring(0,6);
				// A fresh Calendar at the current time gives the number of days in this month,
				// e.g. 30 in April, so the result is that last day at 23:59:59.
				Calendar calendar = Calendar.getInstance();
				int maxDay =  calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				String day = String.valueOf(maxDay);
				String addDay = "";
				if(day.length()<2){
					addDay = "0"+day+"235959";
				}else{
					addDay = day+"235959";
				}
				strNewDate = toAddDate(month, addDay);
				break;

			case "PD00317":
				String year = currentTime.substring(0, 4);
				strNewDate = toAddDate(year, "1231235959");
				break;

			default:
				break;
			}
		}  

		Trace.Debug("-- TiemDate.getExpireDate(" + strNewDate + ")");

		return strNewDate;
	}
	
	public static String makeCurrentDate(long time)
	{
		String strResult = "";
		try
		{
			// Formats the instant as yyyy.MM.dd in the default time zone; any exception is
			// swallowed and gives an empty string.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			strResult = sdf.format(new Date(time));
		}
		catch(Exception ex)
		{
		}
		
		return strResult;
	}
	
	public static String makeCurrentTime(long time)
	{
		String strResult = "";
		try
		{
			// Same as makeCurrentDate but yields yyyyMMddHHmmss, the layout toCalendarAll and
			// calcDate read.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			strResult = sdf.format(new Date(time));
		}
		catch(Exception ex)
		{
		}
		
		return strResult;
	}
	
	/**
	 * 쇼핑권 이용 가능 여부
	 * 
	 * @return
	 */
	public static boolean isAvailableShoppingCoupon(String strCurrentTime)
	{
		// Expects yyyy/MM/dd HH:mm text. The cutoff is seven days before the month's last day at
		// the same time of day, and the result is true only when the time is strictly earlier: in
		// April, 2024/04/20 10:00 gives true and 2024/04/23 10:00 gives false. Any exception in
		// the block, including one caused by a null parse result, yields true.
		boolean result = false;
		try
		{
			Trace.Debug("++ strCurTime = " + strCurrentTime);
			Date currentTime = TimeDate.stringToDateFormat(strCurrentTime);
	
			Calendar cal = Calendar.getInstance();
			cal.setTime(currentTime);
			// getActualMaximum reads the length of the parsed date's month, e.g. 29 for February
			// 2024.
			int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);// 말일 받아오기(d)
			Trace.Debug("++ maxDays = " + maxDays);
			cal.set(Calendar.DAY_OF_MONTH, maxDays);
			cal.add(Calendar.DAY_OF_MONTH, -7);
	
			Trace.Debug("Today Date is %s", Integer.toString(currentTime.getDate()));
			Trace.Debug("Limit Duration is %s", Integer.toString((cal.getTime()).getDate()) + "~" + Integer.toString(maxDays));
	
			if (currentTime.before(cal.getTime())) // 서비스 기간 가능
			{
				result = true;
				Trace.Debug("++ Today is in Service duration");
			}
			else
			{
				result = false;
				Trace.Debug("++ Today is out of Service duration");
			}
		}
		catch (Exception e)
		{
			result = true;
		}
		return result;
	}
	
	/**
	 * 문자열 날짜를 Date format으로
	 * 
	 * @param str
	 * @return Date(파싱 실패 시 null)
	 */
	public static Date stringToDateFormat(String str)
	{
		Trace.Debug("++ TimeDate.stringToDateFormat()");
		Date dat = null;
		try
		{
			// SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
			// fail; text that cannot be parsed returns null.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			dat = sdf.parse(str);
			Trace.Debug("-- TimeDate.stringToDateFormat(" + dat.toString() + ")");
		}
		catch (ParseException e)
		{
			Trace.Debug("-- TimeDate.stringToDateFormat(null)");
		}

		return dat;
	}

	/**
	 * 입력받은 Date를 ISO-8601 Format String으로 반환<br>
	 * Date -> String변환<br>
	 * 
	 * @param date
	 * 
	 * @return ISO_8601Format String
	 */
	public static String dateToStringISO8601(Date date)
	{
		// The Z pattern writes the offset as +HHmm in the default time zone, e.g.
		// 20240305T153000+0900.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ISO_8601);

		return sdf.format(date);
	}
	
	
	/**
	 * ISO-8601 Format String을 Date로 반환<br>
	 * String->Date 변환<br>
	 * 
	 * @param strDate
	 * 
	 * @return date
	 */
	public static Date strISO8601ToDate(String strDate)
	{
		// Returns null when the text does not match yyyyMMdd'T'HHmmssZ.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ISO_8601);
		Date retDate = null;
		try
		{
			retDate = sdf.parse(strDate);
		}
		catch (ParseException e)
		{
			retDate = null;
		}

		return retDate;
	}
	
	/**
	 * ISO-8601 Format String을 long Date milli sec로 반환<br>
	 * String->Date 변환<br>
	 * 
	 * @param strDate
	 * 
	 * @return longDate
	 */
	public static long stringISO8601ToLong(String strDate)
	{
		// Returns the epoch milliseconds of the parsed instant, or -1 when parsing fails.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ISO_8601);

		Date retDate = null;
		long longDataMilisec = -1;
		try
		{
			retDate = sdf.parse(strDate);
			if(retDate!=null)
			{
				longDataMilisec = retDate.getTime();
			}
			else
			{
				longDataMilisec = -1;
			}
			
		}
		catch (ParseException e)
		{
			longDataMilisec = -1;
		}

		return longDataMilisec;
	}
	
	
}
