package com.skplanet.model.bean.store;

import android.text.TextUtils;

import com.skplanet.model.bean.common.BaseBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 이용제한을 표현해주는 모델객체
 */
public class UsagePeriodPolicy extends BaseBean {

	/**
	 * DESC : 이용제한 종류
	 */
	public static enum UnitKeyword {
		/**
		 * Every timed unit shares one keyword, and CALENDAR's is empty; getDisplayString adds the
		 * number and unit word itself.
		 */
		UNLIMIT("무제한"), HOUR("구매일로부터"), MINUTE("구매일로부터"), DAY("구매일로부터"), MONTH("구매일로부터"), YEAR("구매일로부터"), LIMITE_DAY(
				"구매한 당일만 가능"), LIMITE_MONTH("구매한 해당 월만 가능"), LIMITE_YEAR("구매한 해당 년만 가능"), CALENDAR("");
		private String keyword;

		private UnitKeyword(String k) {
			this.keyword = k;
		}

		public String getKeyword() {
			return this.keyword;
		}
	}

	/**
	 * DESC : 이용제한 종류에 따른 단어
	 */
	public static enum UnitToWord {
		/**
		 * Constant names must match upper-cased unit strings exactly, because getUnitToWord
		 * resolves them with valueOf.
		 */
		HOUR("시간"), MINUTE("분"), DAY("일"), MONTH("개월"), YEAR("년");
		private String unitWord;

		private UnitToWord(String unitW) {
			this.unitWord = unitW;
		}

		public String getUnitWord() {
			return this.unitWord;
		}
	}

	private static final String EXTEND_DISPLAY_WORD = "까지";
	/**
	 * The date part has any number of digits, and the offset needs a literal '+', so negative
	 * offsets never match.
	 */
	private static final String DATE_FULL_REGULAR = "^[0-9]*T[0-9]{6}[+][0-9]{4}$"; // yyyyMMddTHHmmssZ
																						// 20130517T102011+0900
	private static final String DATE_REGULAR = "^[0-9]{8}$"; // yyyyMMdd
																// 20130517
	private static final int UNLIMITED_VALUE = -2;

	private static final long serialVersionUID = -4127424521602177542L;

	public boolean limitUnit = false; // 남은 기간 normal VieW or limit VieW
	public String unit = null;
	public UnitKeyword unitKeyword = null;
	public int period = -1;
	public java.util.Date calendaDate = null;

	/**
	 * DESC : 남은기간의 전체문구
	 * 
	 * @return
	 */

	public String getDisplayString() {
		StringBuilder sb = new StringBuilder();
		// unitKeyword must be set before this runs; setPeriod(-2) sets it to UNLIMIT, otherwise it
		// throws NullPointerException.
		if (this.period == UNLIMITED_VALUE) {
			sb.append(this.unitKeyword.getKeyword()); // 무제한
		} else {
			// unit must be non-null in this branch or equals throws; the display reads e.g.
			// "2013.05.17까지".
			if (this.period == -1 && this.unit.equals("calendar") && this.calendaDate != null) {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
				sb.append(sf.format(this.calendaDate));
				sb.append(EXTEND_DISPLAY_WORD);
			} else {
				// TODO COMPARE UnitKeyword vs UnitWord
				sb.append(this.unitKeyword.getKeyword()); // 구매일로부터
				String unitWord = getUnitToWord(this.unit);
				// In limit view, or for an unknown unit, only the keyword is shown, e.g. "구매일로부터"
				// rather than "구매일로부터 3일까지".
				if (!limitUnit && (unitWord != null)) {
					sb.append(" ");
					sb.append(this.period);
					sb.append(unitWord); // 시간,일,분 등...
					sb.append(EXTEND_DISPLAY_WORD);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * DESC : 기간 단위에 따른 string 조절(분,시간)
	 * 
	 * @param textUnit
	 *            (String YEAR, MONTH, DAY, ...)
	 * @return unitToWord.getUnitWord()
	 */
	public String getUnitToWord(String textUnit) {
		if (textUnit != null) {
			if (!TextUtils.isEmpty(textUnit.trim())) {
				// "day" becomes DAY; blank, null, or unknown input such as "calendar" returns null
				// instead of throwing.
				String unitName = textUnit.toUpperCase();
				UnitToWord unitToWord = null;
				try {
					unitToWord = UnitToWord.valueOf(unitName);
				} catch (IllegalArgumentException e) {
				}
				if (unitToWord != null) {
					return unitToWord.getUnitWord();
				}
			}
		}
		return null;
	}

	/**
	 * DESC : 무제한 확인
	 * 
	 * @return boolean
	 */
	public boolean isUnimited() {
		return this.period == UNLIMITED_VALUE;
	}

	/**
	 * DESC : normal vieW or limit vieW
	 * 
	 * @param stat
	 */
	public void setLimitUnit(boolean stat) {
		this.limitUnit = stat;
	}

	/**
	 * DESC : PERIOD SETTING (기간 숫자)
	 * 
	 * @param textPeriod
	 */
	public void setPeriod(int textPeriod) {
		this.period = textPeriod;
		// Only the unlimited value changes the keyword; other periods leave the earlier keyword
		// untouched.
		if (this.period == UNLIMITED_VALUE) {
			this.unitKeyword = UnitKeyword.UNLIMIT;
		}
	}

	/**
	 * DESC : 만료기간 강제 설정
	 * 
	 * @param format
	 *            (20130517T102011+0900 or 20130517)
	 * @throws ParseException
	 */
	public void setPeriodDate(String format) throws ParseException {
		DateFormat sf = null;
		// Strings matching neither pattern leave calendaDate unchanged and do not throw; a null
		// argument would throw.
		if (Pattern.matches(DATE_FULL_REGULAR, format)) {
			sf = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
		} else if (Pattern.matches(DATE_REGULAR, format)) {
			sf = new SimpleDateFormat("yyyyMMdd");
		}
		if (sf != null) {
			this.calendaDate = sf.parse(format);
		}
	}

	/**
	 * DESC : 기간 단위
	 * 
	 * @param textUnit
	 *            (String HOUR, DAY, MINUTE,...)
	 */
	public void setUnit(String textUnit) {
		this.unit = textUnit;
	}

	/**
	 * DESC : 기간에 따른 문구 설정(구매일로부터 , 구매한 해당 월만 사용 가능 ...등)
	 * 
	 * @param textUnitKey
	 */
	public void setUnitKeyword(String textUnitKey) {
		try {
			// Matching is case-sensitive, so "day" falls back to null; a null argument throws
			// NullPointerException, which is not caught here.
			this.unitKeyword = UnitKeyword.valueOf(textUnitKey);
		} catch (IllegalArgumentException e) {
			this.unitKeyword = null;
		}
	}

	/**
	 * DESC : 기간에 따른 문구 설정
	 * 
	 * @param unitKey
	 */
	public void setUnitKeyword(UnitKeyword unitKey) {
		this.unitKeyword = unitKey;
	}

}
