/*
 * Queues analytics log lines in StoreApiHttpClient and later sends them to the StatisticV1 host.
 * addStatisticInfo turns a StatisticInfoParams into one comma-separated key=value line and adds it
 * to that client's queue. flushStatisticInfo polls entries back out and sends each as its own GET,
 * passing the line to makeRequestCommonV3Headers together with the cipher info and eToken from
 * mRequestInfo. The queue is reached through StoreApiHttpClient.getInstance() rather than held in
 * this object.
 */
package com.valralio.api.ccs;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;

public final class StatisticApi extends CCSInterfaceApi {

	/**
	 * Mutable holder for the caller-supplied log values; any field left unset stays an empty
	 * string and produces key= with no value.
	 */
	public static class StatisticInfoParams {
		public String sessionId;
		public String macAddress;
		public String pocType;
		public String visitPathCD;
		public String visitPathNM;
		public String currPageNm;
		public String currDpCatNo;
		public String currReqProdNum;
		public String prePageNm;
		public String actionPositionNm;
		public String displayOrder;
		public String pid;
		public String searchWord;
		public String prchsId;
		public String eventId;
		public String mbrNo;
		public String bannerId;
		public String prePageListNm;
		public String logVer;
		public String cardOrder;
		public String cardId;
		public String installMkt;
		public String adId;
		public String prchsAmt;
		
		/**
		 * Empty-string defaults keep unset fields from being concatenated as the text null in the
		 * log line.
		 */
		public StatisticInfoParams() {
			sessionId = "";
			macAddress = "";
			pocType = "";
			visitPathCD = "";
			visitPathNM = "";
			currPageNm = "";
			currDpCatNo = "";
			currReqProdNum = "";
			prePageNm = "";
			actionPositionNm = "";
			displayOrder = "";
			pid = "";
			searchWord = "";
			prchsId = "";
			eventId = "";
			mbrNo = "";
			bannerId = "";
			prePageListNm = "";
			logVer = "";
			cardOrder = "";
			cardId = "";
			installMkt = "";
			adId = "";
			prchsAmt = "";
		}
	};

	public StatisticApi(StoreApiManager.ApiContext context, RequestInfo requestInfo,
			StoreHostManager storeHostManager, boolean refreshHostInfo,
			boolean useEncodeParameter) throws InvalidParameterValueException,
			CommonBusinessLogicError {
		super(context, requestInfo, storeHostManager, refreshHostInfo, useEncodeParameter);
	}

	/**
	 * Sends at most count queued entries, one GET per entry; a count of zero or less sends
	 * nothing, and the loop also ends as soon as the queue returns null.
	 */
	public void flushStatisticInfo(int timeoutMilliSecond, int count)
			throws CommonBusinessLogicError, InterruptedException, AccessFailError {
		
		String logStr;
		// i < count is tested before polling, so with short-circuit evaluation no entry is taken
		// off the queue once the limit is reached.
		for (int i = 0; i < count && (logStr = StoreApiHttpClient.getInstance().pollStaticsInfo()) != null; i++) {
			
			// The host and request are rebuilt for every entry, since each entry is sent as a
			// separate request.
			String requestUrl = mStoreHostManager.getCCSHost(StoreHostManager.ApiName.StatisticV1);
			
			StoreApiHttpClient httpClient = StoreApiHttpClient.getInstance();
			SkpHttpRequest skpHttpRequest = httpClient.buildRequest(requestUrl, timeoutMilliSecond);
			
			String eToken = mRequestInfo.eToken;
			ApiCommon.makeRequestCommonV3Headers(
					mApiContext, 
					mRequestInfo.getCipherInfo(),
					eToken, 
					skpHttpRequest, 
					CommonEnum.ProtocolType.Normal,
					false, 
					CommonEnum.HttpMethod.GET,
					logStr);
			
			try {
				// The response is not parsed; only an HttpErrorException matters, and it is
				// rethrown as a NETWORK AccessFailError, which ends the loop before any further
				// entry is polled.
				httpClient.get(skpHttpRequest);
			} catch (HttpErrorException e) {
				throw new AccessFailError(AccessFailError.Type.NETWORK, e.getMessage());
			}
		}
	}

	/**
	 * Only queues the line; nothing is sent until flushStatisticInfo is called. A null params
	 * throws NullPointerException while the line is built.
	 */
	public void addStatisticInfo(StatisticInfoParams params) {
		String statisticInfo = buildStatisticInfoFromParams(params);
		StoreApiHttpClient.getInstance().addStaticsInfo(statisticInfo);		
	}

	private String buildStatisticInfoFromParams(StatisticInfoParams params) {
		// Keys are written in this fixed order, each as key=value followed by a comma, including
		// after the last one. Eleven keys, such as TimeStamp and IP, always get empty values. For
		// example, sessionId "s1" with everything else empty gives a line starting
		// TimeStamp=,SessionID=s1,Cookie=,MBR_No=, and so on.
		String logStr = "" 
				+ FIELD_TIMESTAMP 		+ "=" + "," 
				+ FIELD_SESSIONID 		+ "=" + params.sessionId + ","
				+ FIELD_COOKIE 			+ "=" + "," 
				+ FIELD_MBR_NO 			+ "=" + params.mbrNo + ","
				+ FIELD_MDN_NO 			+ "=" + "," 
				+ FIELD_MAC_ADDRESS 	+ "=" + params.macAddress + "," 
				+ FIELD_PHONE_MODEL 	+ "=" + ","
				+ FIELD_OS_VERSION 		+ "=" + "," 
				+ FIELD_SHOPCLIENT 		+ "=" + ","
				+ FIELD_IP 				+ "=" + "," 
				+ FIELD_POC_TYPE 		+ "=" + params.pocType + ","
				+ FIELD_NETWORK_CD 		+ "=" + "," 
				+ FIELD_VISITPATH_CD 	+ "=" + params.visitPathCD + ","
				+ FIELD_VISITPATH_NM 	+ "=" + params.visitPathNM + "," 
				+ FIELD_CURR_PAGE_NM  	+ "=" + params.currPageNm + ","
				+ FIELD_CURR_DP_CAT_NO 	+ "=" + params.currDpCatNo + "," 
				+ FIELD_CURR_REQ_PROD_NUM + "=" + params.currReqProdNum + ","
				+ FIELD_PRE_PAGE_NM 	+ "=" + params.prePageNm + "," 
				+ FIELD_ACTION_POSITION_NM + "=" + params.actionPositionNm + ","
				+ FIELD_DISPLAY_ORDER 	+ "=" + params.displayOrder + "," 
				+ FIELD_PID 			+ "=" + params.pid + ","
				+ FIELD_SEARCH_WORD 	+ "=" + params.searchWord + ","  
				+ FIELD_PRCHS_ID 		+ "=" + params.prchsId + "," 
				+ FIELD_EVENT_ID 		+ "=" + params.eventId + ","
				+ FIELD_BANNER_ID 		+ "=" + params.bannerId + "," 
				+ FIELD_PRE_PAGE_LIST_NM + "=" + params.prePageListNm + ","
				+ FIELD_RESULT_COUNT 	+ "=" + "," 
				+ FIELD_INSD_USER_KEY 	+ "=" + ","
				+ FIELD_INSD_DEVICE_ID 	+ "=" + "," 
				+ FIELD_LOG_VER 		+ "=" + params.logVer + ","
				+ FIELD_CARD_ORDER 		+ "=" + params.cardOrder + "," 
				+ FIELD_CARD_ID 		+ "=" + params.cardId + ","
				+ FIELD_INSTALL_MKT 	+ "=" + params.installMkt + "," 
				+ FIELD_AD_ID 			+ "=" + params.adId + ","
				+ FIELD_PRCHS_AMT 		+ "=" + params.prchsAmt + ","
				;
		return logStr;
	}

	/**
	 * These names are the literal keys in the log line, so changing a value here changes the keys
	 * the receiving side gets.
	 */
	private static final String FIELD_TIMESTAMP = "TimeStamp";
	private static final String FIELD_SESSIONID = "SessionID";
	private static final String FIELD_COOKIE = "Cookie";	
	private static final String FIELD_MBR_NO = "MBR_No";
	private static final String FIELD_MDN_NO = "MDN_No";
	private static final String FIELD_MAC_ADDRESS = "MAC_Address";	
	private static final String FIELD_PHONE_MODEL = "Phone_Model";
	private static final String FIELD_OS_VERSION = "OS";
	private static final String FIELD_SHOPCLIENT = "Shopclient";
	private static final String FIELD_IP = "IP";
	private static final String FIELD_POC_TYPE = "POCType";
	private static final String FIELD_NETWORK_CD = "Ntwk_cd";
	private static final String FIELD_VISITPATH_CD = "VisitPath_cd";
	private static final String FIELD_VISITPATH_NM = "VisitPath_Nm";
	private static final String FIELD_CURR_PAGE_NM = "CurrPage_Nm";
	private static final String FIELD_CURR_DP_CAT_NO = "Curr_Dp_cat_no";
	private static final String FIELD_CURR_REQ_PROD_NUM = "Curr_req_Prod_num";
	private static final String FIELD_PRE_PAGE_NM = "PrePage_Nm";
	private static final String FIELD_ACTION_POSITION_NM = "ActionPositionNm";
	private static final String FIELD_DISPLAY_ORDER = "DisplayOrder";
	private static final String FIELD_PID = "P_id";
	private static final String FIELD_SEARCH_WORD = "Searchword";
	private static final String FIELD_PRCHS_ID = "Prchs_id";
	private static final String FIELD_EVENT_ID = "event_id";
	private static final String FIELD_BANNER_ID = "Banner_id";
	private static final String FIELD_PRE_PAGE_LIST_NM = "PrePage_List_Nm";
	private static final String FIELD_RESULT_COUNT = "Result_Count";
	private static final String FIELD_INSD_USER_KEY = "INSD_USER_KEY";
	private static final String FIELD_INSD_DEVICE_ID = "INSD_DEVICE_ID";
	private static final String FIELD_LOG_VER = "LOG_VER";
	private static final String FIELD_CARD_ORDER = "Card_order";
	private static final String FIELD_CARD_ID = "Card_Id"; 
	private static final String FIELD_INSTALL_MKT = "INSTALL_MKT";
	private static final String FIELD_AD_ID = "Advertising_Id";
	private static final String FIELD_PRCHS_AMT = "Prchs_amt";
}
