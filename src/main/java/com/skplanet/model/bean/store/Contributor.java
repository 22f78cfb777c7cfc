package com.skplanet.model.bean.store;

import com.cysanix.tstore.commonsys.TimeDate;
import com.skplanet.model.bean.common.BaseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 파일명 : Contributor.java<br>
 * ProjectName : SkpVibeMain<br>
 * 설명 : 기여자(저자)<br>
 * 
 */
public class Contributor extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 209474072753502748L;
	
	/** identifier */
	public String identifier = null;
	
	/** descriptions array */
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	
	/** image urls array */
	public ArrayList<Source> imageUrls = new ArrayList<Source>();
	
	/** generic date */
	public GenericDate date = null;
	
	/** relation */
	public Relation relation = null;
	
	/** album type (앨범유형) */
	public String albumType = null;
	
	/** like yn (좋아요 여부) */
	public Boolean likeYn = null;
	
	/** author array (저자) */
	public ArrayList<Author> authors = new ArrayList<Author>();
	
	/** artist detail yn */
	public Boolean artistDetailYn = null;
	
	
	
	
	/**
	 * Formats the date value with resultPattern. Short values are padded out to a full ISO 8601
	 * form in +0900 first. Returns null if there is no date or it fails to parse.
	 */
	public String getDate(String resultPattern)
	{
		if (date == null || date.getValue() == null)
			return null;
		
		String value = date.getValue();
		
		// A 4-character year gets "0101T000000+0900" appended. A 6-character year-month gets
		// "01T000000+0900", and an 8-character full date gets "T000000+0900". Longer values are
		// passed on unchanged.
		int cnt = value.length();
		
		if(cnt <= 4)
			value += "0101T000000+0900";
		else if(cnt <= 6)
			value += "01T000000+0900";
		else if(cnt <= 8)
			value += "T000000+0900";
		
		// generate result pattern
		SimpleDateFormat sdfResult = new SimpleDateFormat(resultPattern);
		
		
		// The result is null when TimeDate cannot parse the padded value. No exception is raised
		// in that case.
		Date realDate = TimeDate.strISO8601ToDate(value);
		
		return (realDate != null) ? sdfResult.format(realDate) : null;
	}
	
	
}
