package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * <pre>
 * 파일명 : Bookclip.java
 * ProjectName : SkpVibeMain
 * 설명 : T store 의 Bookclip 데이터 item bean
 * </pre>
 */
public class Bookclip extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = 1116595745258983953L;
	
	
	
	/** getbookclip type */
	public int type = -1;
	/** getbookclip page */
	public int page = -1;
	/** getbookclip frameIndex */
	public int frameIndex = -1;
	/** getbookclip fromPara */
	public int fromPara = -1;
	/** getbookclip fromCol */
	public int fromCol = -1;
	/** getbookclip toPara */
	public int toPara = -1;
	/** getbookclip toCol */
	public int toCol = -1;
	/** getbookclip modifyDate */
	public long modifyDate = -1;
	/** getbookclip realPage */
	public float realPage = -1;
	/** getbookclip color */
	public int color = -1;
	/** getbookclip readStatus */
	public int readStatus = -1;
	/** getbookclip isDeleted */
	public int isDeleted = -1;
	/** getbookclip memo */
	public String memo = null;
	/** getbookclip bookContent */
	public String bookContent = null;
	/** getbookclip contentXpath */
	public String contentXpath = null;
	
}
