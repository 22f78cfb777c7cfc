/*
 * Keeps one process-wide manager that sets up the store API layer and builds request headers for
 * each caller. createManager must run first: its constructor registers this object as the API
 * context and the HTTP listener, and until then getInstance returns null. Callers are recorded by
 * service key in a caller map. createRequestInfoForIap turns a recorded caller into a RequestInfo
 * cached under that key. The other createRequestInfo and updateRequestInfo variants build or
 * rework headers through the shared header builder and return null when a value is rejected.
 * Payment details are held by transaction id until they are read once.
 */
package com.valralio.component.apimanager;

import android.content.Context;
import android.util.Log;

import com.valralio.api.common.CcsClock;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.RequestInfoHeaderBuilder;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.common.AppEnvironment;
import com.valralio.data.Statistics;
import com.valralio.ipc.inhouse.ResultLoginData;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.storeapi.payment.PaymentInfo;
import com.valralio.utils.OssLog;
import com.valralio.utils.UUIDProvider;
import com.skplanet.android.common.net.HttpClient;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.net.StoreApiHttpClient;
import com.skplanet.model.bean.store.MemberCertificate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import com.valralio.storeapi.common.datamanager.UserManager;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceManager implements HttpClient.HttpClientListener, StoreApiManager.ApiContext {
    /**
     * Service key to caller names; this class adds entries but never removes them.
     */
    private HashMap<String, CallerInfo> mCallerMap = new HashMap<String, CallerInfo>();
    /**
     * Transaction id to payment info; getPaymentInfo removes each entry on its first read.
     */
    private HashMap<String, PaymentInfo> mPaymentInfoMaps = new HashMap<String, PaymentInfo>();
	/**
	 * Written only by createRequestInfoForIap, under the service key; the lookup methods below
	 * read it with whatever key they are given.
	 */
	private ConcurrentHashMap<String, RequestInfo> mInAppRequest = new ConcurrentHashMap<String, RequestInfo>();
    /**
     * Set once by createManager and null until then.
     */
    private static ServiceManager mInstance = null;

    private String mIapBaseUrl;
    private String mIapPurchaseUrl;
	
    /**
     * Returned by getServiceName as this app's own caller service name.
     */
    private static final String SERVICE_NAME = "OneStore-OSS";

    private static final String LOG_TAG = "ONESTORE_SERVICE";

    private Context mContext = null;

    public static class Samsung{

        public static final String HOST_API_SAMSUNG = "HOSTAPISAMSUNG";
        /**
         * Parses the server-data JSON, takes the HOSTAPISAMSUNG entry as text, parses that text as
         * a second JSON object and returns its value for qaKey. A parse failure or a missing key
         * at either level is printed and gives null.
         */
        public static String qaFromCommercialApiServerUrl(String qaKey) {
        	try{
	            JSONObject serverData = new JSONObject(AppEnvironment.SERVER_DATA);
	            String key = serverData.getString(HOST_API_SAMSUNG);

	            JSONObject samsungUrl = new JSONObject(key);
	            return samsungUrl.getString(qaKey);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
            return null;
        }
    }

    /**
     * Keys looked up in the server-data JSON by the QA URL getters further down.
     */
    private static final String HOST_API_CENTER_SANDBOX = "HOSTAPICENTERSANDBOX";
    private static final String HOST_BILLING_SANDBOX = "HOSTBILLINGSANDBOX";
    private static final String HOST_DMP_DOMAIN = "HOSTDMPDOMAIN";
    private static final String HOST_API_CENTER = "HOSTAPICENTER";

    /**
     * The store API manager is created with this object as its context before the HTTP client and
     * user manager are set up. If the server data is rejected, the error is only logged and the
     * remaining setup still runs.
     */
    private ServiceManager(Context context) {
        mContext = context;
        
		try {
			StoreApiManager.createStoreApiManager(context, this, AppEnvironment.SERVER_DATA);
		} catch (InvalidParameterValueException e1) {
			OssLog.e(ServiceManager.LOG_TAG, e1);
		}
        StoreApiHttpClient.getInstance(this);
        UserManager.getInstance().initContext(context);
    }

    /**
     * Synchronized so only the first call constructs the manager; later calls ignore their context
     * and return the existing instance.
     */
    public synchronized static ServiceManager createManager(Context context) {
        if (mInstance == null) {
            mInstance = new ServiceManager(context);
        }
        return mInstance;
    }

    /**
     * Returns null until createManager has run.
     */
    public synchronized static ServiceManager getInstance() {
        return mInstance;
    }

    /**
     * Only when server logging is on, prints the URL, headers and body of the request and the
     * headers and body of the response, each through showLog. A null request or response is
     * skipped; the transaction time is always printed.
     */
    @Override
    public void setDebugLogData(SkpHttpRequest request, SkpHttpResponse response,
            long transactionTime) {
    	// log 설정에 따라 찍어 줄 것
        if (AppEnvironment.SHOW_SERVER_LOG == false) {
            return;
        }

        if (request != null) {
            Log.i(ServiceManager.LOG_TAG, "############  REQUEST URL  ############");
            showLog(request.getUrl().toString());

            Log.i(ServiceManager.LOG_TAG, "############  REQUEST HEADER  ############");
            showLog(request.getHeaders().toString());
            
            Log.i(ServiceManager.LOG_TAG, "############  REQUEST BODY  ############");
            showLog(request.getBody());
        }

        if (response != null) {
            Log.i(ServiceManager.LOG_TAG, "############  RESPONSE HEADER  ############");
            showLog(response.getHeaders().toString());
            
            Log.i(ServiceManager.LOG_TAG, "############  RESPONSE BODY  ############");
            showLog(response.getBodyAsString());
        }
        
        Log.i(ServiceManager.LOG_TAG, "########### transaction time (" + transactionTime
                + ") ##########");
    }

    /**
     * Reports the request URL joined to the message with " | " as an error code, so request must
     * be non-null.
     */
    @Override
    public void sendGA(SkpHttpRequest request, SkpHttpResponse response, String message) {
        AnalyticsManager.getInstance().sendErrorCode(false, request.getUrl() + " | " + message);
    }

    /**
     * Passes the current clock time to the statistics clear; a failed clear is logged as a warning
     * and not rethrown.
     */
    @Override
    public void clearStatisticsData() {
        OssLog.d(LOG_TAG, "clearStatisticsData");
        try {
            Statistics.removeAll(mContext, CcsClock.currentTimeMillis());
        } catch (Statistics.FailClearStatisticsException e) {
            OssLog.w(LOG_TAG, e.toString());
        }
    }
    
    
    /**
     * Splits text longer than 3000 characters so each log line stays short. Example: 7000
     * characters gives partCount 2, so it logs 0-3000 and 3000-6000, then at i=2 takes the tail
     * from 6000 because 9000 >= 7000.
     */
    private void showLog(String headerString) {
        if (headerString.length() > 3000) {
            int partCount = headerString.length() / 3000;
            for (int i = 0; i <= partCount; i++) {
                if ((i + 1) * 3000 >= headerString.length()) {
                    Log.i(ServiceManager.LOG_TAG, headerString.substring(3000 * i));
                } else {
                    Log.i(ServiceManager.LOG_TAG, headerString.substring(3000 * i, 3000 * (i + 1)));
                }
            }
        } else {
            Log.i(ServiceManager.LOG_TAG, headerString.toString());
        }

    }
    

    public synchronized boolean createServiceApi(String serviceKey, String packageName, String serviceName) {
        // A key that is already registered returns true and keeps its existing caller info.
        if (mCallerMap.containsKey(serviceKey)) {
            return true;
        }

        if (AppEnvironment.SHOW_SERVER_LOG) {
            Log.i(ServiceManager.LOG_TAG, "initializeService new KEY::" + serviceKey);

            Iterator<String> keys = mCallerMap.keySet().iterator();
            while (keys.hasNext()) {
                Log.i(ServiceManager.LOG_TAG, "initializeService KEY::" + keys.next());
            }
        }
        // 구매를 위한 부가 application에 대한 ServiceApi를 생성 함.
        int size = mCallerMap.size();
        CallerInfo info = new CallerInfo();
        info.serviceName = serviceName;
        info.packageName = packageName;

        mCallerMap.put(serviceKey, info);

        // Always true here, because the key was new and put grew the map.
        return size < mCallerMap.size() ? true : false;
    }

    /**
     * Hands the router host and address straight to the store API manager.
     */
    public synchronized void setRouterUrls(String ccsHost, String ccsAddress) {
    	StoreApiManager.getInstance().initializeCCSHost(ccsHost, ccsAddress);
    }

    /**
     * Null for an unregistered key.
     */
    public CallerInfo getCallerInfo(String key) {
        return mCallerMap.get(key);
    }

    /**
     * True only for a new transaction id; an existing id has its info replaced and yields false.
     */
    public boolean addPaymentInfo(String transactionId, PaymentInfo info) {
        int size = mPaymentInfoMaps.size();
        mPaymentInfoMaps.put(transactionId, info);

        return size < mPaymentInfoMaps.size() ? true : false;
    }

    /**
     * One-time read: the entry is removed, so a second call with the same id returns null.
     */
    public PaymentInfo getPaymentInfo(String transactionId) {
        PaymentInfo info = mPaymentInfoMaps.get(transactionId);
        mPaymentInfoMaps.remove(transactionId);
        return info;
    }
    
    /**
     * Reports whether a header is cached under the given key; entries are cached by service key.
     */
    public synchronized boolean isExistRequestInfo(String callerPackageName) {
		return mInAppRequest.containsKey(callerPackageName);
	}
    
    public synchronized RequestInfo getRequestInfo(String callerServiceName) {
    	return mInAppRequest.get(callerServiceName);
    }

    /**
     * A known key reuses its stored caller and ignores the passed names; an unknown key records
     * the passed names first. The header is built without an IMSI or login data.
     */
    public synchronized RequestInfo createRequestInfoForIap(String serviceKey, String serviceName, String packageName) {
    	CallerInfo callerInfo;
    	if(mCallerMap.containsKey(serviceKey)){
    		callerInfo = getCallerInfo(serviceKey);
    	} else {
    		callerInfo = new CallerInfo();
    		callerInfo.serviceName = serviceName;
            callerInfo.packageName = packageName;
    		mCallerMap.put(serviceKey, callerInfo);
    	}
    	
    	RequestInfo requestInfo = createRequestInfo(callerInfo.serviceName, callerInfo.packageName, null, null);
    	// Replaces any earlier RequestInfo for the key; a null from a rejected header is not
    	// stored and is returned to the caller.
    	if (requestInfo != null) {
    		mInAppRequest.put(serviceKey, requestInfo);
    	}
    	return requestInfo;
    }
    
    /**
     * Without login data, builds a plain header from the caller package, the service name and a
     * UUID. With login data, it also adds the cipher nonce, IV, algorithm, IMSI and encrypted
     * token. getUUID picks the UUID from the caller's service name. Returns null when the builder
     * rejects a value.
     */
    public RequestInfo createRequestInfo(String callerServiceName, String callerPackageName, String imsi,
            ResultLoginData cryptRequest) {
    	try{
			RequestInfoHeaderBuilder info = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);

			if (cryptRequest == null) {
				info.appendCallerPackageName(callerPackageName)
					.appendCallerServiceName(callerServiceName)
					.appendUUID(getUUID(callerServiceName));
	        } else {
	        	info.appendCipherNonce(cryptRequest.nonce)
					.appendCipherIv(cryptRequest.iv)
					.appendCipherAlgorithm(cryptRequest.algorithm)
					.appendUUID(getUUID(callerServiceName))
					.appendIMSI(imsi)
					.appendToken(cryptRequest.eToken)					
					.appendCallerPackageName(callerPackageName)
					.appendCallerServiceName(callerServiceName);
			}
			
			return info.getRequestInfo();
    	} catch (InvalidParameterValueException e) {
    		return null;
		}
    }

    /**
     * Updates temp with a fresh UUID for its caller, its own IMSI and the new token. The update
     * runs outside the try, so only a rejection by getRequestInfo becomes null.
     */
    public RequestInfo createRequestInfo(RequestInfo temp, String eToken) {
    	String uuid = getUUID(temp.getCallerServiceName());
    	RequestInfoHeaderBuilder requestInfoHeaderBuilder = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
    	requestInfoHeaderBuilder.updateRequestInfo(temp, null, null, uuid, temp.getImsi())
    		.appendToken(eToken);
    	
    	try {
			return requestInfoHeaderBuilder.getRequestInfo();
		} catch (InvalidParameterValueException e) {
			return null;
		}
    }
    
    /**
     * Combines temp with the cipher nonce, IV and algorithm from info while keeping temp's own
     * UUID and IMSI. The token is added only when a member certificate is given; info must be
     * non-null.
     */
    public RequestInfo createRequestInfo(RequestInfo temp, MemberCertificate member, NonceResult info) {
		try {
			String nonce = info.getCipherNonce();
			String iv = info.getCipherIv();
			String algorithm = info.getCipherAlgorithm();
			String uuid = temp.getUuid();		
			String imsi = temp.getImsi();
	
			RequestInfoHeaderBuilder b = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true)
					.appendNonceInfo(temp, nonce, iv, algorithm, uuid, imsi);
	
			if (member != null) {
				b.appendToken(member.eToken);
			}
			return b.getRequestInfo();
	
		} catch (InvalidParameterValueException e) {
			return null;
		}
    }

    /**
     * Logs the version, then applies it to the given header through a new builder; returns null on
     * rejection.
     */
    public RequestInfo updateRequestInfo(RequestInfo readOnlyRequestInfo, String inAppVersion) {
    	try{
            OssLog.d(LOG_TAG, inAppVersion);
    		return StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true).updateInAppVersion(readOnlyRequestInfo, inAppVersion).getRequestInfo();	
    	} catch (InvalidParameterValueException e) {
    		return null;
		}
    }
    
    /**
     * Sets the SIM slot and IMSI together with the default UUID. Unlike the other builders here,
     * this one requests its builder with false.
     */
    public RequestInfo updateRequestInfo(RequestInfo temp, int slotId, String imsi) {
    	try{
    		return StoreApiManager.getInstance().getRequestInfoHeaderBuilder(false).updateMultiSimInfo(temp, slotId, imsi, UUIDProvider.get(mContext)).getRequestInfo();
    	} catch (InvalidParameterValueException e) {
			return null;
		}
    }

    /**
     * True when the server-data text contains QA1 anywhere; null data gives false.
     */
    public static boolean isQAMode() {
        if (AppEnvironment.SERVER_DATA != null && AppEnvironment.SERVER_DATA.contains("QA1")) {
            return true;
        }
        return false;
    }

    /**
     * Null when the server data is not JSON or lacks the key; the other QA URL getters work the
     * same way.
     */
    public static String getCenterApiQAUrl() {
        try {
            JSONObject serverData = new JSONObject(AppEnvironment.SERVER_DATA);
            return serverData.getString(HOST_API_CENTER);
        } catch (JSONException e) {

        }
        return null;
    }

    public static String getCenterApiQASandBoxUrl() {
        try {
            JSONObject serverData = new JSONObject(AppEnvironment.SERVER_DATA);
            return serverData.getString(HOST_API_CENTER_SANDBOX);
        } catch (JSONException e) {

        }
        return null;
    }
    
    /**
     * Answers the API context with the fixed service name constant.
     */
    @Override
    public String getServiceName(){
    	return SERVICE_NAME;
    }

    public static String getBillingQASandboxUrl() {
        try {
            JSONObject serverData = new JSONObject(AppEnvironment.SERVER_DATA);
            return serverData.getString(HOST_BILLING_SANDBOX);
        } catch (JSONException e) {

        }
        return null;
    }

    public static String getDmpQAUrl() {
        try {
            JSONObject serverData = new JSONObject(AppEnvironment.SERVER_DATA);
            return serverData.getString(HOST_DMP_DOMAIN);
        } catch (JSONException e) {

        }
        return null;
    }
   
    
    /**
     * Matches the two names exactly, case-sensitively. Every other caller, including null, gets
     * the default UUID lookup.
     */
    private String getUUID(String caller) {
    	if("Samsung-InApp".equals(caller) || "Samsung-Apps".equals(caller)){
    		// Samsung 호출자는 0번 슬롯을 사용한다.
    		return UUIDProvider.get(mContext, 0);
    	} else {
    		return UUIDProvider.get(mContext);
    	}
    }
    
    /**
     * Ensures the singleton exists before returning a new API manager, because ServiceApiSet reads
     * ServiceManager.getInstance().
     */
    public static ServiceApiManager getOssServiceApiManager(Context context) {
    	createManager(context);
    	return new ServiceApiManager(context);
    }

    /**
     * This and the next two API context values are always null here.
     */
    @Override
	public String getIDLPOCPackageName() {
		return null;
	}

	@Override
	public String getMbrNo() {
		return null;
	}

	@Override
	public String getSessionId() {
		return null;
	}
}
