package com.valralio.component;

import com.valralio.api.model.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the app and search session IDs and the last reported statistics properties; not
 * synchronized, so use it from one thread.
 */
public class StatisticsSessionManager {

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, an idle timeout of 30 minutes.
	 */
	private static final long EXPIRED_DURATION_MS = 30 * 60 * 1000;


	/**
	 * 통계 프로퍼티 타입
	 *
	 */
	public enum Property {
		SEARCH_KEYWORD, //통합검색 키워드
		PID,			//상품 ID
		CARDID,			//카드상품 ID
		CARDORDER;		//카드상품내 상품순번
	}

	private Map<Property, String> mProperties = new HashMap<Property, String>();
	private UUID mSearchSessionId;
	private UUID mAppSessionId;
	private long mExpiredTime;

	public StatisticsSessionManager() {
		mSearchSessionId = null;		//초기엔 검색 활동이 없으므로 null.
		mAppSessionId    = UUID.randomUUID();
		mExpiredTime     = System.currentTimeMillis() + EXPIRED_DURATION_MS;
	}




	/**
	 * 앱 세션 ID 신규 생성
	 */
	public void createNewAppSessionId() {
		mAppSessionId = UUID.randomUUID();

		// 앱 통계 프로퍼티 전부 삭제
		mProperties.put(Property.SEARCH_KEYWORD, null);
		mProperties.put(Property.PID, null);
		mProperties.put(Property.CARDID, null);
		mProperties.put(Property.CARDORDER, null);
	}


	/**
	 * 앱 세션 ID 반환 (만료된 경우 재생성)
	 */
	public String getAppSessionIdAsString() {
		long currentTime = System.currentTimeMillis();

		// Each read renews the 30-minute window, so the ID expires only after 30 minutes with no
		// call to this method.
		if (currentTime >= mExpiredTime) {
			//만료되었으므로, 세션 재생성
			createNewAppSessionId();
		}
		// 만료시간 갱신
		mExpiredTime = currentTime + EXPIRED_DURATION_MS;
		return mAppSessionId.toString();
	}


	/**
	 * 검색 세션 ID 신규 생성
	 * 검색 키워드 변경은 setProperty(SEARCH_KEYWORD)에서 자동으로 한다.
	 */
	public void createNewSearchSessionId() {
		mSearchSessionId = UUID.randomUUID();
	}

	/**
	 * 검색 세션을 초기화 한다.
	 */
	public void clearSearchSession() {
		mProperties.put(Property.SEARCH_KEYWORD, null);			//search_keyword 초기화
		mSearchSessionId = null;								//검색 세션 ID 초기화
	}

	/**
	 * 검색 세션 ID 반환 (없으면 빈 문자열)
	 */
	public String getSearchSessionIdAsString() {
		if (mSearchSessionId == null) {
			return "";
		}
		return mSearchSessionId.toString();
	}


	/**
	 * PID
	 */
	public void setPIDProperty(String pid) {
		mProperties.put(Property.PID, pid);
	}


	/**
	 * cardid
	 */
	public void setCardIDProperty(String cardid) {
		mProperties.put(Property.CARDID, cardid);
	}

	/**
	 * 카드 오더
	 * @param cardorder 카드상품내 상품순번
	 */
	public void setCardOrderProperty(String cardorder) {
		mProperties.put(Property.CARDORDER, cardorder);
	}

	/**
	 * 통계시스템에 보고할 프로퍼티 설정
	 * 1. 검색 키워드 변경시 : 검색 세션 ID 재생성
	 * 2. PID 변경시 : 이전 값과 다르면 검색 세션을 초기화하고 새 PID를 저장한다
	 * @param property 타입
	 * @param value 값(NULL이거나 길이가 0인것은 설정하지 않는다)
	 */
	public void setProperty(Property property, String value) {
		if (StringUtil.isEmpty(value)) {
			return;
		}

		//////////////////////////////Property가 search_keyword일때 추가 처리 (새로운 검색Session 시작)
		if (property == Property.SEARCH_KEYWORD) {
			//키워드가 변경되었으면 세션ID를 새로 만든다.
			String prevKeyword = getProperty(Property.SEARCH_KEYWORD);
			// Any non-empty keyword that differs from the stored one, or follows an empty one,
			// starts a new search session; setting the same keyword again keeps the current one.
			if (StringUtil.isEmpty(prevKeyword) || !value.equals(prevKeyword)) {
				createNewSearchSessionId();
			}
		}
		//////////////////////////////Property가 PID일때 추가 처리 (PID가 변경된 경우에는, 검색 세션 초기화)
		if (property == Property.PID) {
			String prevPID = getProperty(Property.PID);
			// 기존에 PID가 있었는데 값이 변경된 경우에만
			if (StringUtil.isValid(prevPID) && !value.equals(prevPID)) {
				clearSearchSession();
			}
		}

		mProperties.put(property, value);
	}

	/**
	 * 저장되지 않은 PROPERTY는 NULL을 리턴한다.
	 */
	public String getProperty(Property property) {
		return mProperties.get(property);
	}


}
