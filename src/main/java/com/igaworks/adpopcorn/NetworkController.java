/*
 * Runs numbered offerwall API requests on background threads and hands each result back on the
 * Android main thread. A request overload stores the caller's listener under its request code. It
 * then starts a PackageCheckThread (an installed-app check), an HttpGetThread or an
 * HttpPostThread, chosen by that code; a code an overload does not list registers the listener but
 * starts nothing. Some post codes first wait for ad info and build their JSON body from the shared
 * OfferwallManager settings object. Results reach deliverResponse, which posts an ApiResponse to
 * the main looper and calls the listener stored for that code. Redirects are followed by hand, at
 * most five, and only to http or https targets.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkController {
	private Context context;
	private static String logTag = "APNetworkController";
	/**
	 * Request code (autoboxed Integer) to listener, kept in insertion order so the oldest entry
	 * can be evicted first. The map is created lazily and holds at most 16 entries.
	 * registerListener adds to it on the caller's thread, and deliverResponse reads and removes
	 * from it on the main thread.
	 */
	private LinkedHashMap pendingListeners;
	/**
	 * A Handler on the main looper, so listener callbacks run on the UI thread even though the
	 * requests run on worker threads.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public NetworkController(Context context){
		this.context = context;
	}
	
	/**
	 * Eviction happens before insertion. Example: with 16 entries, the oldest is removed to leave
	 * 15, and a new code makes 16 again. Re-registering an existing code replaces its listener but
	 * keeps the code's original position in eviction order.
	 */
	private void registerListener(int requestCode, NetResponseListener listener){
		if( pendingListeners == null ) pendingListeners = new LinkedHashMap();
		
		if( pendingListeners.size() > 15 ){
			Iterator keySets = pendingListeners.keySet().iterator();
			Object k = keySets.next();
			pendingListeners.remove(k);
		}
		
		if( pendingListeners.get(requestCode) == null || pendingListeners.get(requestCode) != listener ) {
			
			pendingListeners.put(requestCode, listener);
			
		}
	}
	
	/**
	 * Turns a request code into a readable name used only as a log tag. Codes without a branch
	 * (10, 21, 22, 23, 37, 38 and any other value) fall back to "HttpRequestThread".
	 */
	private String actionName(int i){
		try{
		if( i == 0 ) {
			return "CHECK_CAMPAIGN";
		} else if( i == 1 ){
			return "JOIN_CAMPAIGN";
		} else if( i == 2 ){
			return "CHECK_AND_JOIN_CAMPAIGN";
		} else if( i == 3 ){
			return "CHECK_PACKAGE_NAME";
		} else if( i == 4 ){
			return "CHECK_PACKAGE_NAME_AND_JOIN_CAMPAIGN";
		} else if( i == 5 ){
			return "COMPLETE_REWARD_APP_INSTALL";
		} else if( i == 6 ){
			return "GET_CAMPAIGN_LIST";
		} else if( i == 7 ){
			return "GET_CS_CAMPAIGN_LIST";
		} else if( i == 8 ){
			return "SEND_CS";
		} else if( i == 9 ){
			return "GET_REWARD_HISTORY";
		} else if( i == 11 ){
			return "GET_VIDEO_AD_INFO";
		} else if( i == 12 ){
			return "COMPLETE_REWARD_VIDEO";
		} else if( i == 13 ){
			return "AUTO_COMPLETE_REWARD_CPI";
		} else if( i == 14 ){
			return "CHECK_URL";
		} else if( i == 15 ) {
			return "GET_PENDING_CLIENT_REWARD";
		} else if( i == 16 ) {
			return "COMPLETE_CLIENT_REWARD";
		} else if( i == 17 ) {
			return "LOAD_VIDEO_LIST";
		} else if( i == 18 ) {
			return "JOIN_REWARD_VIDEO_AD";
		} else if( i == 19 ) {
			return "COMPLETE_REWARD_APP_EXECUTE";
		} else if( i == 20 ) {
			return "COLLECT_ADPOPCORN_ACTION";
		} else if( i == 24 ) {
			return "TRY_PARTICIPATE_CAMPAIGN";
		} else if (i == 25) {
			return "OPEN_CAMPAIGN_PAGE";
		} else if (i == 27) {
			return "JOIN_CPM_CAMPAIGN";
		} else if( i == 28) {
			return "COMPLETE_CPM_CAMPAIGN";
		} else if( i == 29) {
			return "JOIN_NEWS_CAMPAIGN";
		} else if( i == 30) {
			return "COMPLETE_NEWS_CAMPAIGN";
		} else if( i == 26) {
			return "GET_REWARD_CPM";
		} else if( i == 31) {
			return "COMPLETE_CPC_20_CAMPAIGN";
		} else if( i == 32) {
			return "JOIN_WEBTOON_CAMPAIGN";
		} else if( i == 33) {
			return "COMPLETE_WEBTOON_CAMPAIGN";
		} else if( i == 34) {
			return "GET_NATIVE_REWARD";
		} else if( i == 35) {
			return "JOIN_CAMPAIGN_V2";
		} else if( i == 36) {
			return "COMPLETE_CAMPAIGN_V2";
		}  else if (i == 39) {
			return "GET_OFFERWALL_SUMMARY_REWARD_INFO";
		}else {
			return "HttpRequestThread";
		}
		
		}catch(Exception e){
			
		}
		return "HttpRequestThread";
	}
	
	/**
	 * Codes 3 and 4 treat apiCode as the package name to look up. Code 14 is a GET to apiCode with
	 * params appended directly, with no separator added.
	 */
	public void request(int requestCode, String apiCode, String params, NetResponseListener listener){
		registerListener(requestCode, listener);
		switch( requestCode ) {
		case 3:
			new PackageCheckThread(context, requestCode, apiCode).start();
			break;
		case 4:
			new PackageCheckThread(context, requestCode, apiCode).start();
			break;
		case 14:
			new HttpGetThread(requestCode, apiCode + params).start();
			break;
		}
	}
	
	/**
	 * Every listed code is sent as a JSON POST. Codes 24, 25 and 34 still build their body from
	 * the settings object in performRequest, and 24 and 25 read only campaign_key from params.
	 */
	public void request(int requestCode, String url, JSONObject params, NetResponseListener listener){
		registerListener(requestCode, listener);
		switch( requestCode ) {
		case 7:
		case 0:
		case 1:
		case 2:
		case 5:
		case 8:
		case 9:
		case 18:
		case 19:
		case 11:
		case 12:
		case 13:
		case 24:
		case 25:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
			new HttpPostThread(requestCode, url, params).start();
			break;
		}
	}
	
	/**
	 * No code check is made here, but performRequest uses key and params only for code 20. For
	 * other codes it falls back to jsonBody, which this constructor leaves unset.
	 */
	public  void request(int requestCode, String url, String key, JSONArray params, NetResponseListener listener){
		try{
			registerListener(requestCode, listener);
			new HttpPostThread(requestCode, url, key, params).start();
		}catch(Exception e){
			
		}
	}
	
	// GET_CAMPAIGN_LIST(6) 요청, i는 mode로 전달됨
	public void request(int i, NetResponseListener listener) {
		// The listener is always stored under code 6, so a second call before the first response
		// replaces the first listener.
		registerListener(6, listener);
		new HttpPostThread(6, i).start();
	}
	
	/**
	 * Codes 17, 22, 26 and 34 are POSTs whose body comes entirely from the settings object. Code
	 * 39 is a plain GET.
	 */
	public void request(int requestCode, String url, NetResponseListener listener) {
		registerListener(requestCode, listener);
		switch(requestCode) {
		case 17:
		case 22:
		case 26:
		case 34:
			new HttpPostThread(requestCode, url).start();
			break;
		case 39:
			new HttpGetThread(requestCode, url).start();
			break;
		}
	}

	/**
	 * extraValue is stored for both codes, but only code 16 copies it into the ApiResponse, so the
	 * listener can match the reply to its own value.
	 */
	public void request(int requestCode, String url, JSONObject jsonBody, String extraValue, NetResponseListener listener) {
		registerListener(requestCode, listener);
		switch(requestCode) {
		case 15:
		case 16:
			new HttpPostThread(requestCode, url, jsonBody, extraValue).start();
			break;
		}
	}
	
	// The same requests as callers name them.

	public void sendRequest(int requestCode, String url, JSONObject params, NetResponseListener listener) { request(requestCode, url, params, listener); }

	public void postJson(int requestCode, String url, JSONObject params, NetResponseListener listener) { request(requestCode, url, params, listener); }

	public void requestPost(int requestCode, String url, JSONObject params, NetResponseListener listener) { request(requestCode, url, params, listener); }

	public void sendJsonRequest(int requestCode, String url, JSONObject params, NetResponseListener listener) { request(requestCode, url, params, listener); }

	public void sendRequest(int requestCode, String apiCode, String params, NetResponseListener listener) { request(requestCode, apiCode, params, listener); }

	public void send(int requestCode, String apiCode, String params, NetResponseListener listener) { request(requestCode, apiCode, params, listener); }

	public void sendGetRequest(int requestCode, String apiCode, String params, NetResponseListener listener) { request(requestCode, apiCode, params, listener); }

	public void requestTracking(int requestCode, String apiCode, String params, NetResponseListener listener) { request(requestCode, apiCode, params, listener); }

	public void sendUrlRequest(int requestCode, String apiCode, String params, NetResponseListener listener) { request(requestCode, apiCode, params, listener); }

	public void sendRequest(int requestCode, String url, JSONObject jsonBody, String extraValue, NetResponseListener listener) { request(requestCode, url, jsonBody, extraValue, listener); }

	public void sendRequest(int requestCode, String url, String key, JSONArray params, NetResponseListener listener) { request(requestCode, url, key, params, listener); }

	public void sendRequest(int requestCode, String url, NetResponseListener listener) { request(requestCode, url, listener); }

	public void requestGet(int requestCode, String url, NetResponseListener listener) { request(requestCode, url, listener); }

	/**
	 * mode becomes the int argument of request(int, listener), so it is sent as the page mode of a
	 * code 6 request, not used as a request code. The same holds for the two aliases below.
	 */
	public void fetchCampaignList(int mode, NetResponseListener listener) { request(mode, listener); }

	public void requestCampaignList(int mode, NetResponseListener listener) { request(mode, listener); }

	public void requestCampaignPage(int mode, NetResponseListener listener) { request(mode, listener); }

	/**
	 * The lookup runs on the main thread when the Runnable executes, not when the thread finishes.
	 * When no listener is stored for the code, every stored listener gets this response and none
	 * is removed. Example: two code 0 requests in flight; the first reply calls and removes the
	 * listener, so the second reply is broadcast to all remaining listeners.
	 */
	private void deliverResponse(final int requestType, final ApiResponse response){
		try{
			if( mainHandler == null ) mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable(){
				public void run(){
					try{
					if( pendingListeners != null ){
						final NetResponseListener listener = (NetResponseListener) pendingListeners.get(requestType);
						if( listener == null){
							Iterator it = pendingListeners.keySet().iterator();
							while( it.hasNext() ) {
								Object key = it.next();
	     						if( pendingListeners.get(key) != null ) {
	     							((NetResponseListener) pendingListeners.get(key)).onNetResponseListener( requestType, response );
	     						}
	     					};
						} else {
							listener.onNetResponseListener( requestType, response );
							// COMPLETE_CLIENT_REWARD(16) 리스너는 제거하지 않음
							if( requestType != 16 ) pendingListeners.remove(requestType);
						}
					}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Called on the main thread with the request code and the result. For broadcast deliveries,
	 * requestType may differ from the code the listener was registered under.
	 */
	public interface NetResponseListener {
		void onNetResponseListener(int requestType, ApiResponse response);
	}
	
	private class PackageCheckThread extends Thread {
		private Context context;
		private int action;
		private String packageName;
		private boolean installed;

		public PackageCheckThread(Context context, int action, String packageName){
			this.context = context;
			this.action = action;
			this.packageName = packageName;
			this.installed = false;
		}
		
		/**
		 * A missing package makes getApplicationInfo throw NameNotFoundException, which leaves
		 * installed false. The response carries only that flag.
		 */
		public void run() {
			super.run();
			
			ApLogger.logMessage(this.context, actionName(this.action), "CheckPackageNameThread: " + this.packageName, Log.DEBUG);
			// The lookup runs whenever packageName is non-null; a null name skips it and reports
			// not installed.
			if ((this.packageName != null) || ((this.packageName != null) && (!this.packageName.equals("default_schema")))) {
				try {
					PackageManager pm = this.context.getPackageManager();
					pm.getApplicationInfo(this.packageName, 0);
					this.installed = true;
				} catch (Exception e) {
					this.installed = false;
				}
			}
			
			ApiResponse response = new ApiResponse();
			response.setInstalled(this.installed);

			deliverResponse(this.action, response);
		}
	}
	
	private class HttpGetThread extends Thread {
		private final String logTag = "GetHttpRequestThread";
		
		private String url;
		private String response = "";
		private int requestCode;
		// SocketTimeoutException 발생 시 true
		private boolean success;
		
		private HttpGetThread(int requestCode, String url) {
			this.requestCode = requestCode;
			this.url = url;
			this.success = false;
		}
		
		@Override
		public void run() {
			super.run();
			
			InputStream is = null;
			BufferedReader reader = null;
			HttpURLConnection conn = null;
			
			try {
				StringBuilder builder = new StringBuilder();
				String line;
				
				ApLogger.logMessage(context, logTag, "url = " + url, Log.DEBUG);
				URL url_ = new URL(this.url);
				
				// The connection is wrapped by Firebase Performance Monitoring instrumentation
				// before use; the cast holds because the URL is expected to be http or https.
				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_.openConnection());
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setReadTimeout(20000);
				conn.setConnectTimeout(20000);

				/**
				 * openConnectionCheckRedirects 내부에서 setInstanceFollowRedirects(false)를 설정하고
				 * redirect를 직접 처리합니다.
				 */
				is = openConnectionCheckRedirects(conn);
				// is is null when openConnectionCheckRedirects refused a redirect or caught an
				// exception, and then response stays the empty string.
				if(is != null) {
					reader = new BufferedReader(new InputStreamReader(is));
					// readLine strips line terminators, so a multi-line body arrives joined into
					// one line.
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
					
					response = builder.toString();

					try{
						// The reply is pretty-printed with four-space indentation when it parses
						// as a JSON object; otherwise the raw text is logged.
						ApLogger.logMessage(context, actionName(this.requestCode), "httpResponseString: " + new JSONObject(response).toString(4).trim(), Log.DEBUG);
					}catch(Exception e){
						ApLogger.logMessage(context, actionName(this.requestCode), "httpResponseString: " + response, Log.DEBUG);	
					}
				}
				
			} catch (SocketTimeoutException ste) {
				// response is assigned only after the whole body has been read, so it is still
				// empty here.
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if( is != null ) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (conn != null)
					conn.disconnect();
			}

			// A listener sees success true only after a socket timeout and false otherwise, with
			// response holding the full body or an empty string.
			ApiResponse apiResponse = new ApiResponse();
			apiResponse.setSuccess(success);
			apiResponse.setResponse(response);
			deliverResponse(requestCode, apiResponse);
		}
	}
	
	private class HttpPostThread extends Thread {
		private final String logTag = "PostHttpRequestThread";
		
		private String url;
		private String response = "";
		private int requestCode;
		// SocketTimeoutException 발생 시 true
		private boolean success;

		/**
		 * json 파라미터
		 */
		private JSONObject jsonBody;
		/**
		 * All five constructors set this to true, so requests go out with a Content-Type of
		 * application/json.
		 */
		private boolean useJsonBody;

        /**
         * JSONArray 파라미터
         */
        private JSONArray arrayParams;
        private String keyName;

		/**
		 * Offerwall 리스트 정보 파라미터
		 */
		private RequestParams parameters;
		private String requestParams;
		private int mode = 0;
		
		/**
		 * adInfoTimeoutCount and waitingForAdInfo are shared by the ad-info callback and the
		 * 3-second timer. Together they make sure only one of the two sends the request.
		 */
		private int adInfoTimeoutCount = 0;
		private boolean waitingForAdInfo = true;
		
		private String extraValue, extra;


        public HttpPostThread(int requestCode, String url, String key, JSONArray arrayParams) {
            this.requestCode = requestCode;
            this.url = url;
            this.success = false;

            useJsonBody = true;
            this.keyName = key;
            this.arrayParams = arrayParams;

            parameters = OfferwallManager.getInstance(context).getSettings();
        }

		/**
		 * json request인 경우 사용
		 *
		 * @param requestCode
		 * @param params
		 */
		public HttpPostThread(int requestCode, String url, JSONObject params) {
			this.requestCode = requestCode;
			this.url = url;
			this.success = false;
			
			useJsonBody = true;
			jsonBody = params;
			
			parameters = OfferwallManager.getInstance(context).getSettings();
		}

		public HttpPostThread(int requestCode, String url, JSONObject params, String extra) {
			this.requestCode = requestCode;
			this.url = url;
			this.success = false;

			useJsonBody = true;
			jsonBody = params;
			this.extraValue = extra;

			parameters = OfferwallManager.getInstance(context).getSettings();
		}

		public HttpPostThread(int requestCode, String url) {
			this.requestCode = requestCode;
			this.url = url;
			this.success = false;
			
			useJsonBody = true;

			parameters = OfferwallManager.getInstance(context).getSettings();
		}

		/**
		 * Only GET_CAMPAIGN_LIST (code 6) uses this constructor. The URL is fixed and mode selects
		 * the page index sent by toJsonWithPageIdx.
		 */
		public HttpPostThread(int requestCode, int mode){
			this.requestCode = requestCode;
			this.url = "https://api.offerwall.example/ap/v1/sdk/media/offerwall";
			this.success = false;
			
			parameters = OfferwallManager.getInstance(context).getSettings();
			this.mode = mode;
			this.adInfoTimeoutCount = 0;
			this.waitingForAdInfo = true;
			this.useJsonBody = true;
		}
		
		@Override
		public void run() {
			super.run();
			
			try {
				// These codes need ad info in the settings object before their body can be built;
				// every other code is sent at once.
				if (this.requestCode == 6 || this.requestCode == 17 || this.requestCode == 22 || this.requestCode == 20 || this.requestCode == 24 || this.requestCode == 25 || this.requestCode == 26 || this.requestCode == 34) {
					if (this.requestCode == 6) {
					
						// Marked initialized before sending. performRequest clears the flag once
						// the code 6 request completes, and the catch below clears it if run fails
						// first.
						parameters.setInitialized(true);
					}
					
					if (parameters.isRequested()) {
						ApLogger.logMessage(context, logTag, "AdPOPcornParameter already initialized", Log.DEBUG);
						// When the settings were already requested, mode 1 refreshes them with the
						// stored ad id before sending; other modes send them unchanged.
						if( mode == 1 ) parameters.refreshState(context, parameters.getAdid());
						performRequest();
					} else {
						ApLogger.logMessage(context, logTag, "AdPOPcornParameter creating...", Log.DEBUG);
						
						AdInfoFetcher fetcher = AdInfoFetcher.getInstance(context);
						// A non-null return means the callback will deliver the ad id, so run
						// returns and performRequest is called from the callback instead. A null
						// adInfo in the callback sends nothing and delivers no response.
						if (fetcher.fetchAdInfo(context, new AdInfoHolder.AdInfoCallback() {
								@Override
								public void onAdIdReceived(AdInfoHolder.AdInfo adInfo) {
									if (adInfo != null) {
										ApLogger.logMessage(context, logTag, "onResult, adInfo adid : " + adInfo.getAdId(), Log.DEBUG);
										// A non-zero count means the timer has already sent the
										// request with an empty ad id, so a late callback does
										// nothing.
										if (adInfoTimeoutCount == 0) {
											waitingForAdInfo = false;

											parameters.refreshState(context, adInfo.getAdId());
											performRequest();
										}
									}
								}
							}) != null) {
							return;
						}

						try {
							// Used only when fetchAdInfo returned null. Example: if the callback
							// arrives at 1.2 s it clears waitingForAdInfo and the timer does
							// nothing at 3 s. If no callback arrives by 3 s, the request is sent
							// with an empty ad id and the count becomes 1.
							new Timer().schedule(new TimerTask() {
								public void run() {
									if (waitingForAdInfo) {
										ApLogger.logMessage(context, logTag, "AdInfo timeout", Log.DEBUG);

										waitingForAdInfo = false;
										adInfoTimeoutCount++;
										parameters.refreshState(context, "");
										performRequest();
									}
								}
							}, 3000); 
						} catch (Exception e2) {
						}
					}
				} else {
					performRequest();
				}
			} catch (Exception e) {
				e.printStackTrace();
				parameters.setInitialized(false);
			}
		}
		
		private void performRequest() {
			InputStream is = null;
			BufferedReader reader = null;
			HttpURLConnection conn = null;
			
			try {
				StringBuilder builder = new StringBuilder();
				String line;

				ApLogger.logMessage(context, logTag, "url = " + url, Log.DEBUG);
				
				URL url_ = new URL(this.url);
				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_.openConnection());
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setReadTimeout(20000);
				conn.setConnectTimeout(20000);
				// The User-Agent comes from the http.agent system property, which on Android is
				// the device's default HTTP agent string.
				conn.setRequestProperty("User-Agent", System.getProperty("http.agent"));

				// The body is chosen by code. Code 6 adds the page mode, code 20 wraps the array
				// under keyName, and codes 24 and 25 copy campaign_key from jsonBody. If
				// campaign_key is missing, getString throws a JSONException, which ends in an
				// empty response.
				if (requestCode == 6) {
					requestParams = parameters.toJsonWithPageIdx(context, mode);
				} else if (requestCode == 17 || requestCode == 22) {
					requestParams = parameters.toJsonWithParam(context, "", "");
				} else if (requestCode == 20){
                    requestParams =  parameters.toJsonWithArray(context, this.keyName, this.arrayParams);
				} else if (requestCode == 24 || requestCode == 25) {
					requestParams = parameters.toJsonWithParam(context, "campaign_key", jsonBody.getString("campaign_key"));
				} else if(requestCode == 26 || requestCode == 34 ) {
					requestParams = parameters.toJsonWithParam(context, "","");
				}
				
				if (useJsonBody) {
					
					conn.setRequestProperty("Content-Type", "application/json");
					OutputStream os = conn.getOutputStream();
					// This list matches the codes given a requestParams body above; all other
					// codes send jsonBody as given.
					if( requestCode == 6 || requestCode == 17 || requestCode == 20 || requestCode == 22 || requestCode == 24 || requestCode == 25 || requestCode == 26 || requestCode == 34){ // 이 요청 코드들은 RequestParams로 생성한 JSON을 body로 전송함
						ApLogger.logMessage(context, this.logTag, "useJsonBody parameter = " + requestParams.toString(), Log.DEBUG);
						// getBytes uses the platform default charset, which is UTF-8 on Android.
						// The body is written before reading, and the redirect helper resends it
						// to each redirect target.
						os.write(requestParams.toString().getBytes());
						os.flush();
						os.close();
						is = openConnectionCheckRedirectsJsonBody(conn, requestParams.toString());
					}else{
						ApLogger.logMessage(context, this.logTag, "useJsonBody parameter = " + jsonBody.toString(), Log.DEBUG);
						os.write(jsonBody.toString().getBytes());
						os.flush();
						os.close();
						is = openConnectionCheckRedirectsJsonBody(conn, jsonBody.toString());
					}
					
				} else {
					ApLogger.logMessage(context, logTag, "q = " + requestParams, Log.DEBUG);
					
					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
					writer.write("q=" + requestParams);
					writer.flush();
					writer.close();
					os.close();
					
					/**
					 * openConnectionCheckRedirects 내부에서 setInstanceFollowRedirects(false)를 설정하고
					 * redirect를 직접 처리합니다.
					 */
					
					is = openConnectionCheckRedirects(conn);
				}

				if(is != null) {
					reader = new BufferedReader(new InputStreamReader(is));
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}

					response = builder.toString();

					try{
						ApLogger.logMessage(context, actionName(this.requestCode), "httpResponseString: " + new JSONObject(response).toString(4).trim(), Log.DEBUG);
					}catch(Exception e){
						ApLogger.logMessage(context, actionName(this.requestCode), "httpResponseString: " + response, Log.DEBUG);	
					}
				}
			} catch (SocketTimeoutException ex) {
				// Unlike the GET thread, this path also clears response explicitly, because a
				// partial read may not have assigned it.
				ex.printStackTrace();
				success = true;
				response = "";
			} catch (Exception e) {
				e.printStackTrace();
				response = "";
			} finally {
				if( is != null ) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (conn != null)
					conn.disconnect();
			}

			// Every path out of performRequest reaches this point, so each call delivers exactly
			// one response for its code.
			ApiResponse apiResponse = new ApiResponse();
			apiResponse.setSuccess(success);
			apiResponse.setResponse(response);
			
			if (requestCode == 6) {
				// Clears the flag set in run so the next code 6 request marks it again.
				parameters.setInitialized(false);
			}

			if (requestCode == 16) {
				apiResponse.setExtraValue(extraValue);
			}

			if (requestCode == 36) {
				apiResponse.setExtra(extra);
			}
			deliverResponse(requestCode, apiResponse);
		}
	}
	
	/**
	 * Automatic following is switched off so each hop can be checked. getInputStream is called
	 * before getResponseCode, and an error status makes it throw, so the method returns null.
	 * Codes 300, 301, 302, 303, 305 and 307 are followed; 304 and 306 are treated as final
	 * responses. A new hop opens with default settings, which means GET with no timeouts set here.
	 */
	private InputStream openConnectionCheckRedirects(URLConnection c) {
		InputStream istream = null;
		HttpURLConnection httpConn = null;
		boolean redir;
		int redirectCount = 0;
		
		try {
			do {
				redir = false;

				if(c instanceof HttpURLConnection){
					httpConn = (HttpURLConnection)c;
					httpConn.setInstanceFollowRedirects(false);
				}
				istream = c.getInputStream();

				if(c instanceof HttpURLConnection){
					httpConn = (HttpURLConnection)c;
					int rc ;
					rc = httpConn.getResponseCode() ;
					
					// The Location header is resolved against the current URL, so relative
					// locations work.
					if (rc >= 300 && rc <= 307 && rc != 306 && rc != HttpURLConnection.HTTP_NOT_MODIFIED) {
						String loc ;
						URL base = httpConn.getURL();
						loc = httpConn.getHeaderField("Location");
						ApLogger.logMessage(this.context, logTag, "openConnectionCheckRedirects, loc: " + loc, Log.DEBUG);
						URL target = null;
						if(loc != null){
							target = new URL(base, loc);
						}
						httpConn.disconnect();
						// Redirection should be allowed only for HTTP and HTTPS and  redirects count must not be more than 5
						if (target == null || !(target.getProtocol().equals("http") || target.getProtocol().equals("https"))  || redirectCount >= 5) {
							return null;
						}
						
						c = (URLConnection) FirebasePerfUrlConnection.instrument(target.openConnection());
						redir = true;
						redirectCount++;
					}
				}
			} while (redir);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return istream;
	}

	/**
	 * Works like openConnectionCheckRedirects, but each redirect target is reopened as a POST with
	 * the same headers, 20-second timeouts and bodyData written again. This way the JSON body
	 * reaches the final URL.
	 */
	private InputStream openConnectionCheckRedirectsJsonBody(URLConnection c, final String bodyData) {
		InputStream istream = null;
		HttpURLConnection httpConn = null;
		boolean redir;
		int redirectCount = 0;
		
		try {
			do {
				redir = false;

				if(c instanceof HttpURLConnection){
					httpConn = (HttpURLConnection)c;
					httpConn.setInstanceFollowRedirects(false);
				}
				istream = c.getInputStream();

				if(c instanceof HttpURLConnection){
					httpConn = (HttpURLConnection)c;
					int rc ;
					rc = httpConn.getResponseCode() ;
					
					if (rc >= 300 && rc <= 307 && rc != 306 && rc != HttpURLConnection.HTTP_NOT_MODIFIED) {
						String loc ;
						URL base = httpConn.getURL();
						loc = httpConn.getHeaderField("Location");
						ApLogger.logMessage(this.context, logTag, "openConnectionCheckRedirectsJsonBody, loc: " + loc, Log.DEBUG);
						URL target = null;
						if(loc != null){
							target = new URL(base, loc);
						}
						httpConn.disconnect();
						// Redirection should be allowed only for HTTP and HTTPS and  redirects count must not be more than 5
						if (target == null || !(target.getProtocol().equals("http") || target.getProtocol().equals("https"))  || redirectCount >= 5) {
							return null;
						}
						
						// The method must be set before getOutputStream, because writing the body
						// commits the request.
						c = (URLConnection) FirebasePerfUrlConnection.instrument(target.openConnection());
						((HttpURLConnection)c).setRequestMethod("POST");
						redir = true;
						redirectCount++;
						c.setDoInput(true);
						c.setDoOutput(true);
						c.setReadTimeout(20000);
						c.setConnectTimeout(20000);
						c.setRequestProperty("User-Agent", System.getProperty("http.agent"));
						c.setRequestProperty("Content-Type", "application/json");
						OutputStream os = c.getOutputStream();
						os.write(bodyData.getBytes());
						os.flush();
						os.close();
					}
				}
			} while (redir);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return istream;
	}
}
