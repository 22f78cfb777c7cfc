/*
 * Response bean for notices, carrying profiles, action, result code, relation and a list of
 * announcements. The getters read only the first announcement, so a caller sees one notice even
 * when the list holds several. Each getter returns null when the list is null or empty.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Notice extends BaseBean {

	private static final long serialVersionUID = -5726106959423564818L;

	public Profiles profiles = null;
	public ActionProfile action = null;
	public int resultCode = 0;
	public Relation relation = null;
	public ArrayList<Announcement> announcementList = new ArrayList<Announcement>();
	
	public Announcement getNotice(){
		if(announcementList != null && announcementList.size() > 0){
			return announcementList.get(0);
		}
		return null;
	}
	
	public String getNoticeTitle(){
		if(announcementList != null && announcementList.size() > 0){
			return announcementList.get(0).title;
		}
		return null;
	}
	
	public String getNoticeId(){
		if(announcementList != null && announcementList.size() > 0){
			return announcementList.get(0).identifier;
		}
		return null;
	}
	
	/**
	 * Returns null unless the list has an entry and that first announcement has at least one
	 * generic date. When several dates exist, only the first is returned.
	 */
	public GenericDate getNoticeDate(){
		if(announcementList != null && announcementList.size() > 0 && announcementList.get(0).genericDates.size() > 0){
			return announcementList.get(0).genericDates.get(0);
		}
		return null;
	}
}
