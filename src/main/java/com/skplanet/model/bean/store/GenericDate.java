/*
 * Parses date text from a response into a start date, an optional end date, raw text or a unit
 * pair, chosen by a type string, and formats the result back. Constructors store the trimmed text
 * and, when a type is given, call setType. setType maps the type to a DateType and picks
 * parseDate, parsePeriod or parseUnit depending on whether the type contains date, duration or
 * unit. The parsers set displayType and the private fields the getters read. Text built without a
 * type is stored but never parsed, so its date getters return 0 or null until setType is called.
 */
package com.skplanet.model.bean.store;

import android.text.TextUtils;

import com.cysanix.tstore.commonsys.TimeDate;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.common.SkpDate;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class GenericDate extends BaseBean {

	/**
	 * Digit-only patterns: 8 digits for yyyyMMdd, 14 for yyyyMMddHHmmss and 4 for a year.
	 */
	private static final String DATE_NORMAL_REGULAR = "^[0-9]{8}$";
	private static final String DATE_REAL_REGULAR = "^[0-9]{14}$";
	private static final String DATE_YEAR_REGULAR = "^[0-9]{4}$";
	/**
	 * Any digits, then T, six digits, a plus sign and four digits, as in 20130801T120000+0900.
	 */
	private static final String DATE_FULL_REGULAR = "^[0-9]*T[0-9]{6}[+][0-9]{4}$";
	private static final long serialVersionUID = 1620381041967921388L;
	private DisplayType displayType = DisplayType.none;
	private DateType dateType = null;
	private SkpDate startDate = null;
	private SkpDate endDate = null;
	private String date = null;
	private String unit = null;
	private String value = null;

	/**
	 * Raw type string as passed to setType, before trimming; dateType holds the matching enum
	 * constant.
	 */
	public String type = null;

	public enum DisplayType {
		none,
		// 연도만 표시
		toYear,
		// 날짜 표시
		date,
		// 기간 표시
		period,
		// 단위 기간
		unit;
	}

	/**
	 * Each constant carries the type text that setType compares ignoring case, so "DATE/REG"
	 * selects regDate.
	 */
	public enum DateType {

		// 등록일자
		regDate("date/reg"),

		// 등록일자
		regSale("date/saleReg"),

		// 구매일자
		purchaseDate("date/purchase"),

		// 이용기간
		durationPeriod("duration/usagePeriod"),

		// 이용기간
		unitPeriod("unit/usagePeriod"),

		// 인증기간
		authDate("date/auth"),

		// 판매기간
		durationSale("duration/salePeriod"),

		// 발행일
		issueDate("date/issue"),

		// 이벤트기간
		durationEvent("duration/eventPeriod"),

		// 작업기간
		durationWork("duration/workPeriod"),

		// 갱신일자
		refreshDate("date/refresh"),

		// 방영일
		broadcastDate("date/broadcast"),

		// 만기일
		extinctionDate("date/extinction"),

		// 개시일/전시기간
		expoStartDate("date/expoStart"),

		// 종료일/전시기간
		expoEndDate("date/expoEnd"),

		// 최근 시청일
		recentViewDate("date/recentView"),

		// 발행일
		publishDate("date/publish"),

		// 연재 Week 간격
		seriallyWeek("week/serially"),

		// 다운로드 만료일
		downloadExpireDate("date/downloadExpired"),

		// 구매대기일
		payDate("date/pay"),

		// 유효기간
		validPeriodDatE("day/validPeriod"),

		// 공개일
		releaseDate("date/release"),

		// 최신화일
		updateDate("date/updDt"),

		// 이용시작일
		useStartDate("date/useStart"),

		// 이용만료일
		useExpiredDate("date/useExpired"),

		// 판매시작일
		saleStartDate("date/saleStart"),

		// 판매종료일
		saleEndDDate("date/saleEnd"),

		// 대여일
		lendDate("date/lend"),

		// 반납일
		lendReturn("date/return"),

		// 무료기간
		unitFreePeriod("unit/freePeriod"),

		// 이용등록일
		dateUseReg("date/useReg");

		private String detail;

		private DateType(String detail) {
			this.detail = detail;
		}

		public String getDetail() {
			return detail;
		}
	}

	public GenericDate(long date) {
		this(date, null);
	}

	/**
	 * Builds a date from epoch milliseconds. The type is applied first, so the given date and the
	 * date display stay.
	 */
	public GenericDate(long date, String type) {
		// setType sees no text here, so it zeroes startDate and sets the display to none. The two
		// lines below overwrite both and keep only type and dateType from that call.
		if (!TextUtils.isEmpty(type)) {
			setType(type);
		}
		displayType = DisplayType.date;
		startDate = new SkpDate(date);
	}

	public GenericDate(String value) {
		this(value, null);
	}

	public GenericDate(String value, String type) {

		// Null text leaves every field at its default and skips setType, so dateType also stays
		// null.
		if (value == null) {
			return;
		}

		// Trimmed so that surrounding spaces do not break the anchored patterns.
		this.value = value.trim();

		if (!TextUtils.isEmpty(type)) {
			setType(type);
		}
	}

	/**
	 * Checks the year, yyyyMMdd, full and 14-digit patterns in that order, and the first match
	 * wins. "2013" becomes toYear and "20130801" becomes midnight +0000 of that day. The 14-digit
	 * and unmatched cases keep only the text in date and leave startDate unchanged.
	 */
	private void parseDate() {
		try {
			if (Pattern.matches(DATE_YEAR_REGULAR, value)) {

				// yyyy
				displayType = DisplayType.toYear;
				date = value;

			} else if (Pattern.matches(DATE_NORMAL_REGULAR, value)) {
				displayType = DisplayType.date;

				// yyyyMMdd -> 20130801
				startDate = new SkpDate(value + "T000000+0000");

			} else if (Pattern.matches(DATE_FULL_REGULAR, value)) {
				displayType = DisplayType.date;

				// yyyyMMdd'T'HHmmss'+'kkMM
				startDate = new SkpDate(value);

			} else if (Pattern.matches(DATE_REAL_REGULAR, value)) {
				// yyyyMMddHHmmss
				displayType = DisplayType.date;
				date = value;

			} else {
				displayType = DisplayType.none;
				date = value;
			}

		} catch (ParseException e) {
			displayType = DisplayType.none;
			startDate = new SkpDate(0L);
			endDate = null;
		}
	}

	/**
	 * Splits start/end on the slash. A value with no slash, or made only of slashes, changes
	 * nothing, so displayType keeps its earlier value. "A/" splits into one part, so only
	 * startDate is set.
	 */
	private void parsePeriod() {
		try {
			if (value.contains("/")
					&& value.replaceAll("/", "").length() > 0) {
				String[] arr = value.split("/");
				startDate = new SkpDate(arr[0]);
				if (1 < arr.length) {
					endDate = new SkpDate(arr[1]);
				}
				displayType = DisplayType.period;
			}
		} catch (ParseException e) {
			displayType = DisplayType.none;
			startDate = new SkpDate(0L);
			endDate = null;
		}
	}

	/**
	 * Keeps the whole text in date, then splits x/y into unit x and date y. Any other number of
	 * parts, such as a/b/c, leaves unit unset and the full text in date.
	 */
	private void parseUnit() {
		displayType = DisplayType.unit;
		date = value;
		if (value.contains("/")) {
			String[] arr = value.split("/");
			if (arr.length == 2) {
				unit = arr[0];
				date = arr[1];
			}
		}
	}

	public String getCCSValue() {
		return this.value;
	}

	public long getDate() {
		return getStartDate();
	}

	public Date getDateObj() {
		return getStartDateObj();
	}

	public DisplayType getDisplayType() {
		return displayType;
	}

	public long getEndDate() {
		return endDate != null ? endDate.getTime() : 0;
	}

	public Date getEndDateObj() {
		// Passes the end time through longStringToISO8601 and then TimeDate.strISO8601ToDate. Null
		// means there is no end date, which isUnlimited reads as unlimited.
		if (endDate != null) {
			String dates = longStringToISO8601(endDate.getTime());
			if (dates != null) {
				return TimeDate.strISO8601ToDate(dates);
			}
		}
		return null;
	}

	public String getEndString(String format) {
		DateFormat formatter = new SimpleDateFormat(format);
		Date date = getEndDateObj();
		if (date != null) {
			return formatter.format(date);
		} else {
			return null;
		}
	}

	public String getEndValue() {
		if (this.endDate != null) {
			return longStringToISO8601(endDate.getTime());
		} else {
			return null;
		}
	}

	public long getStartDate() {
		return startDate != null ? startDate.getTime() : 0;
	}

	public Date getStartDateObj() {

		if (startDate != null) {
			String dates = longStringToISO8601(startDate.getTime());
			if (dates != null) {
				return TimeDate.strISO8601ToDate(dates);
			}
		}
		return null;
	}

	public String getStartString(String format) {
		DateFormat formatter = new SimpleDateFormat(format);
		Date date = getStartDateObj();
		if (date != null) {
			return formatter.format(date);
		} else {
			return null;
		}
	}

	public String getStartValue() {
		if (this.startDate != null) {
			return longStringToISO8601(startDate.getTime());
		} else {
			return null;
		}
	}

	public String getString(String format) {
		DateFormat formatter = new SimpleDateFormat(format);
		Date date = getDateObj();
		if (date != null) {
			return formatter.format(date);
		} else {
			return null;
		}
	}

	public DateType getType() {
		return dateType;
	}

	public String getUnit() {
		return this.unit;
	}

	public String getValue() {

		// Prefers the raw text kept by the year, 14-digit, unmatched and unit cases. Otherwise it
		// renders startDate, or returns null if there is none.
		if (this.date != null) {
			return date;
		} else {
			return getStartValue();
		}
	}

	public boolean isUnlimited() {
		// Unlimited whenever no end date was parsed, for example single dates and unit values.
		if (getEndDateObj() == null) {
			return true;
		}
		return false;
	}

	public String longStringToISO8601(long time) {
		Date date = new Date(time);
		// Uses the default time zone. Z prints the offset as +hhmm, so 0 ms in a UTC zone gives
		// 19700101T000000+0000.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
		return dateformat.format(date);
	}

	public void setType(String type) {

		// The raw type is stored first, and the trimmed copy is used only for matching. If no
		// detail matches, dateType keeps its earlier value.
		this.type = type;

		// 타입 분기
		if (type != null) {

			type = type.trim();

			for (DateType datetype : DateType.values()) {
				if (datetype.getDetail().equalsIgnoreCase(type)) {
					dateType = datetype;
					break;
				}
			}
		}

		// With no text this resets to no display and a zero start, which the long constructors
		// then overwrite.
		if (value == null) {

			displayType = DisplayType.none;
			startDate = new SkpDate(0L);
			endDate = null;
			return;
		}

		if (type == null) {

			parseDate();

		} else {

			// Checked in this order, so a type containing several keywords goes to the first
			// match. Types such as week/serially or day/validPeriod fall through and reset to
			// none.
			if (type.toLowerCase().contains("date")) {
				parseDate();
			} else if (type.toLowerCase().contains("duration")) {
				parsePeriod();
			} else if (type.toLowerCase().contains("unit")) {
				parseUnit();
			} else {
				displayType = DisplayType.none;
				startDate = new SkpDate(0L);
				endDate = null;
			}
		}
	}
}
