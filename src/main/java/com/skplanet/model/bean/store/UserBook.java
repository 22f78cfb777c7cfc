package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * DESC : Response Data 로 나오는 단일 북마크 operation getServerBookmark의 결과값을
 * 담음
 * 
 */
public class UserBook extends BaseBean {

	private static final long serialVersionUID = -5814750770401127796L;

	public String channelId = null; // 채널아이디

	/**
	 * Stored as a float so that fractional chapter positions can be held; -1 means unset.
	 */
	public float chapter = -1; // DESC : 도서에서 사용하는 chapter

	public int publishType = -1; // 출판사 분류

	public int contentType = -1; // 북마크별 콘텐츠 종류

	/**
	 * -1 means no revision has been received.
	 */
	public long lastRevision = -1; // 최종 북마크 수정 시점

	public ArrayList<Bookclip> bookclipList = new ArrayList<Bookclip>(); // 유저가 특정 contents를 개별 관리 가능한 정보

}
