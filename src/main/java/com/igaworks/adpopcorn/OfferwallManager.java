/*
 * Builds the offerwall request settings from app manifest metadata and stored preferences, then
 * runs the reward, participation, summary and action-logging requests and hands each result to the
 * listener the app registered. Most requests go through one lazily created NetworkController with
 * this object as listener, and onNetResponseListener routes each reply by its request type; the
 * summary requests use their own inline listeners instead. Client-side rewards need a fixed order:
 * a pending-reward response fills userInfo with usn, signed and verify values, and the completion
 * request built later reads them back. Collected actions are queued as a JSON array in
 * preferences, sent in a batch when the offerwall opens, and cleared only after the server reports
 * success. A single shared instance is kept in a static field that the constructor itself sets.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.model.APClientRewardItem;
import com.igaworks.adpopcorn.interfaces.IAPBridgeRewardInfoCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAPCampaignDetailPageEventListener;
import com.igaworks.adpopcorn.interfaces.IAPClientRewardCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAPRewardInfoCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPopcornParticipateEventListener;
import com.igaworks.adpopcorn.interfaces.IOnestoreEventListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the client reward callback, passing results on to the app's listener, and as the
 * network listener, so it hands itself to sendRequest and gets the replies back through
 * onNetResponseListener.
 */
public class OfferwallManager implements IAPClientRewardCallbackListener, NetworkController.NetResponseListener {
	
	/**
	 * Used for preference reads and writes, logging and building the NetworkController.
	 */
	Context context ;
	/**
	 * Set to an empty string by the constructor; restoreUsn returns it when no user id is stored.
	 */
	private String savedUsn;
	private RequestParams settings ;
	/**
	 * Static so that the static openExternalUrl can reach it; setActivity overwrites it on every
	 * call.
	 */
	private static Activity currentActivity;
	/**
	 * Filled by parseRewardItems from each pending-reward reply; the completion requests read
	 * their usn and signed values from here, so they rely on a pending request having been
	 * answered first.
	 */
	private UserInfo2 userInfo;
	/**
	 * Cleared by dismissDialog after a failed participation or any action-log reply.
	 */
	private Dialog loadingDialog ;
	/**
	 * Assigned in the constructor as well as in getInstance, so the most recently constructed
	 * object is the one getInstance returns.
	 */
	private static OfferwallManager instance = null ;

	private TextResources sessionManager;
	/**
	 * Created on first use by whichever request method runs first, then reused by all later
	 * requests.
	 */
	private NetworkController apiClient ;
	/**
	 * Holds app key, usn and hash key and signs the pending-reward request body; setCredentials
	 * must run again whenever any of the three changes.
	 */
	private SignedRequestBuilder configStore;
	/**
	 * Initialised with app key and hash key; builds the body of both reward-completion requests.
	 */
	private RewardRequestBuilder rewardRequestBuilder;
	/**
	 * Set back to null when its last entry is removed, so null and empty mean the same here.
	 */
	private HashMap participatingKeys ;
	/**
	 * Replaced by each tryParticipateCampaign call, so only the latest caller receives a
	 * participation result.
	 */
	private IAdPopcornParticipateEventListener participateListener;
	private IAPCampaignDetailPageEventListener campaignDetailListener;
	
	private final String sdkTag = "ADPOPCORN" ;
	private final String clientRewardTag = "ADPOPCORN_CLIENT_REWARD";
	private IAdPOPcornEventListener eventListener = null;
	/**
	 * Whether this is set decides if requestPendingRewardItems does anything and if
	 * validateRewardServerSetup throws.
	 */
	private IAPClientRewardCallbackListener clientRewardListener = null;
	/**
	 * Maps a key to its listener; created by addOnestoreListener and reset to null when emptied.
	 */
	private HashMap onestoreListeners = null;
	
	/**
	 * Set to true by getInstance when the manifest declares the client reward type;
	 * requestPendingRewardItems needs it to be true.
	 */
	private boolean clientRewardEnabled = false;
	private boolean clientRewardReady = false;
	private boolean rewardBlocked = false;
	private int errorCount = 0;

	/**
	 * Switches only the action-log and summary endpoints to the staging host; pending-reward,
	 * completion and participation requests use the production host either way.
	 */
	public static boolean useStaging = false;
	
	/**
	 * Publishes this object as the shared instance before any configuration, then stores settings
	 * and gives both request builders their keys; exceptions inside the configuration block are
	 * swallowed.
	 */
	public OfferwallManager(Context context, RequestParams settings){
		this.savedUsn = "";
		this.configStore = new SignedRequestBuilder();
		this.rewardRequestBuilder = new RewardRequestBuilder();
		this.userInfo = new UserInfo2();
		this.participatingKeys = null;
		
		this.context = context ;
		instance = this;
		
		// Loads the shared text resources once, while the manager is being created.
		sessionManager = TextResources.getInstance();
		if (sessionManager != null) {
			sessionManager.load();
		}
		
		try{
		    this.context = context ;
			this.settings = settings ;
			// Records the network type only at construction; later connectivity changes do not
			// update it.
			this.settings.setNetwork(NetworkUtils.getNetworkType(context));
			if(configStore == null){
				configStore = new SignedRequestBuilder();
			}
			// The usn here is whatever the settings hold at construction; getInstance later calls
			// restoreUsn, which refreshes these credentials with the stored id.
			configStore.setCredentials(this.settings.getAppKey(), this.settings.getUsn(), this.settings.getHashKey());
			
			if(rewardRequestBuilder == null){
				rewardRequestBuilder = new RewardRequestBuilder();
			}
			rewardRequestBuilder.init(this.settings.getAppKey(), this.settings.getHashKey(), this.context);
			
		}catch(Exception e){

		}
		
		ApLogger.logWithLevel(context, "AP_OFFER", "adpopcorn sdk version : " + APUpdateLog.SDK_VERSION, 3);    	

		ApLogger.logWithLevel(context, "AP_OFFER", "adpopcorn sdk app key : " + this.settings.getAppKey(), 3);    	

		ApLogger.logWithLevel(context, "AP_OFFER", "adpopcorn sdk hash key : " + this.settings.getHashKey(), 3);    	

	}

	/**
	 * Opens a URL in whatever app handles it, using the activity from setActivity. Returns false
	 * when no activity has been set or when the launch throws, for example when no app can handle
	 * the URI; NEW_TASK lets the launch start from outside a task.
	 */
	public static boolean openExternalUrl(String url) {
		try {
			if (currentActivity != null) {
				Intent externalIntent = new Intent(Intent.ACTION_VIEW);
				externalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				externalIntent.setData(Uri.parse(url));
				currentActivity.startActivity(externalIntent);

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Reads only the second of the two reward-type metadata keys that getInstance checks. When it
	 * says client and no client reward listener is set, it logs, shows a toast and throws a
	 * RuntimeException to stop startup.
	 */
	public void validateRewardServerSetup(Context context) throws PackageManager.NameNotFoundException {
		String rewardServerType = "";
		ApplicationInfo pInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		if(pInfo.metaData.containsKey("igaworks_reward_server_type")){
			rewardServerType = (String)pInfo.metaData.get("igaworks_reward_server_type");
		}
		if(rewardServerType != null && rewardServerType.equals("client")){
			if(!OfferwallManager.getInstance(context).hasClientRewardListener()){
				ApLogger.logCaller(context, "Environment setting fail", new Throwable().getStackTrace(), "you should set IAdPOPcornRewardItemCallbackListener. Because 'igaworks_reward_server_type' property is set 'client' in your 'AndroidManifest.xml'", 0);
				ApLogger.showToast("you should set IAdPOPcornRewardItemCallbackListener. Because 'igaworks_reward_server_type' property is set 'client' in your 'AndroidManifest.xml'", context);
				throw new RuntimeException("you should set IAdPOPcornRewardItemCallbackListener. Because 'igaworks_reward_server_type' property is set 'client' in your 'AndroidManifest.xml'");
			}
		}
	}

	/**
	 * Applies a market stored in preferences, which overrides the manifest market that getInstance
	 * set; the sentinel default means nothing is stored, and in that case the current market
	 * stays.
	 */
	public void loadMarketInfo(Context context){
		try {
			String market = PreferenceStore.getInstance().getString(context, "adpopcorn_parameter", "adpopcorn_sdk_market", "__UNDEFINED__MARKET__");
			if(!market.equals("__UNDEFINED__MARKET__")){
				this.setMarket(market);
			}
		}catch (Exception e){

		}
	}

	/**
	 * The general event listener hears of the close first; the keyed listener is told only when a
	 * key is given and a listener is registered under it, so a null key reaches the general
	 * listener alone.
	 */
	public void notifyOfferwallClosed(String onestoreKey) {

		if (eventListener != null) {
			ApLogger.logWithLevel(context, "AP_OFFER", "called onClosedOfferWallPage", 3);
			eventListener.OnClosedOfferWallPage();
		}

		if (onestoreKey != null) {
			if (onestoreListeners != null) {
				IOnestoreEventListener listener = (IOnestoreEventListener) onestoreListeners.get(onestoreKey);

				if (listener != null) {
					listener.OnClosedOfferWallPage();
				}
			}
		}
	}

	/**
	 * Removes one campaign key; an absent key or a null map leaves everything as it was.
	 */
	public void removeParticipant(String campaignKey) {
		try {
			if (participatingKeys != null && participatingKeys.containsKey(campaignKey)) {
				participatingKeys.remove(campaignKey);

				if (participatingKeys.isEmpty()) {
					participatingKeys = null;
				}
			}
		} catch (Exception e) {

		}
	}

	public boolean hasClientRewardListener() {
		return clientRewardListener != null;
	}

	public void notifyPrivacyAgreed() {

		if (eventListener != null) {
			ApLogger.logWithLevel(context, "AP_OFFER", "called OnAgreePrivacy", 3);
			eventListener.OnAgreePrivacy();
		}
	}

	public void notifyPrivacyDisagreed() {

		if (eventListener != null) {
			ApLogger.logWithLevel(context, "AP_OFFER", "called onDisagreePrivacy", 3);
			eventListener.OnDisagreePrivacy();
		}
	}

	/**
	 * Updates settings first and then rebuilds the signing credentials from them, so the next
	 * pending-reward request is signed with the new id; if settings is null the credentials stay
	 * unchanged.
	 */
	public void onUserIdChanged(String usn) {
		try{
			if(this.settings != null){
				this.settings.setUsn(usn);
			}
			if(this.configStore != null){
				if(this.settings != null){
					this.configStore.setCredentials(this.settings.getAppKey(), this.settings.getUsn(), this.settings.getHashKey());
				}
			}
		}catch (Exception e){

		}
	}

	/**
	 * Passes the completion result straight to the app's client reward listener; without a
	 * listener the result is dropped.
	 */
	@Override
	public void onDidGiveRewardItemResult(boolean isResult, String message,
			int resultCode, String resultKey) {
		if (clientRewardListener != null) {
			clientRewardListener.onDidGiveRewardItemResult(isResult, message, resultCode, resultKey);	
		}
	}
	
	/**
	 * Passes pending items to the app's listener; callbackGetPendingRewardItems calls this only
	 * with a non-empty array.
	 */
	@Override
	public void onGetRewardInfo(boolean isResult, String message,
			APClientRewardItem[] pendingItems) {
		if (clientRewardListener != null) {
			clientRewardListener.onGetRewardInfo(isResult, message, pendingItems);	
		}	
	}
	

	
	/**
	 * Routes replies by the type number given to sendRequest: 15 pending rewards, 16 reward
	 * completion, 20 action log, 24 participation. Other types are ignored; the summary requests
	 * (type 39) use their own listeners and never arrive here.
	 */
	@Override
	public void onNetResponseListener(int requestType, ApiResponse apiResponse) {
		switch(requestType){
		case 15: //pending
			callbackGetPendingRewardItems(apiResponse);
			break;
		case 16:
			callbackOnRewardCompleted(apiResponse);
			break;
		case 20:
			callbackCollectAdPopcornAction(apiResponse);
			break;
		case 24:
			callbackTryParticipate(apiResponse);
			break;
		}
	}

	/**
	 * Removing the last listener sets the map back to null.
	 */
	public void removeOnestoreListener(String onestoreKey) {
		try {
			if (onestoreListeners != null) {
				onestoreListeners.remove(onestoreKey);
				if (onestoreListeners.isEmpty()) {
					onestoreListeners = null;
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Callers pass the advertising id in as this argument, and it goes straight to
	 * configStore.buildRequest. When the builder returns null nothing is sent; otherwise the reply
	 * arrives as type 15.
	 */
	private void sendPendingClientRewardRequest(final String usn) {

		try{

			JSONObject reqParams = configStore.buildRequest(usn);
			ApLogger.logMessage(context, clientRewardTag, "sendPendingClientRewardRequest", 3);
			if(reqParams != null){
				if(apiClient == null){
					apiClient = new NetworkController(context);
				}


				apiClient.sendRequest(15, "https://api.offerwall.example/ap/v1/sdk/media/clientpendingreward", reqParams, "", this);
			}
		}

		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends the whole stored action queue as one array under "action". The queue is not cleared
	 * here: callbackCollectAdPopcornAction empties it only when the server returns Result true, so
	 * after a failed send the actions stay queued for the next flush.
	 */
	public void flushCollectedActions() {
		try {
			String json = PreferenceStore.getInstance().getString(context, "adpopcorn_action", "collected_action_list", "");

			if (json != null && !json.isEmpty()) {
				ApLogger.logMessage(context, sdkTag, "flushAdPopcornAction activity exists", 2);
				JSONArray jsonArr = new JSONArray(json);
				if (apiClient == null) {
					apiClient = new NetworkController(context);
				}

				String url = OfferwallManager.useStaging ? "https://api-staging.offerwall.example/ap/v1/sdk/behavior/action" : "https://api.offerwall.example/ap/v1/sdk/behavior/action";

				apiClient.sendRequest(20, url, "action", jsonArr, this);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Has no effect until settings exist.
	 */
	public void setMarket(String market){
		if(this.settings != null){
			this.settings.setMarket(market);
		}
	}

	public void notifyCampaignCompleted() {

		if (eventListener != null) {
			ApLogger.logWithLevel(context, "AP_OFFER", "called OnCompletedCampaign", 3);
			eventListener.OnCompletedCampaign();
		}
	}

	public boolean isRewardBlocked() {
		return rewardBlocked;
	}

	/**
	 * Stores any key in settings; changing an app key or hash key under either name also re-reads
	 * the keys from settings into both request builders. A null key still reaches putParam, after
	 * which equals throws and the catch ends the call without rebuilding anything.
	 */
	public void updateKeyValue(String key, String value) {
		try {
			if (settings != null) {
				settings.putParam(key, value);

				if (key.equals("igaworks_app_key") || key.equals("adpopcorn_app_key")) {

					configStore.setCredentials(settings.getAppKey(), settings.getUsn(), settings.getHashKey());
					rewardRequestBuilder.init(settings.getAppKey(), settings.getHashKey(), context);

					ApLogger.logWithLevel(context, "AP_OFFER", "change adpopcorn sdk app key : " + this.settings.getAppKey(), 3);

				} else if (key.equals("igaworks_hash_key") || key.equals("adpopcorn_hash_key")) {
					configStore.setCredentials(settings.getAppKey(), settings.getUsn(), settings.getHashKey());
					rewardRequestBuilder.init(settings.getAppKey(), settings.getHashKey(), context);

					ApLogger.logWithLevel(context, "AP_OFFER", "change adpopcorn sdk hash key : " + this.settings.getHashKey(), 3);

				}
			}
		} catch (Exception e) {

		}
	}

	public boolean isClientRewardReady() {
		return clientRewardReady;
	}

	/**
	 * A null key falls back to the app key, so a listener registered under the app key receives
	 * these events by default. Nothing happens without a matching registered listener.
	 */
	public void notifyParticipateSuccess(String participateCode, String bridgePid, String rewardExpression, String onestoreKey) {
		if (onestoreKey == null) {
			onestoreKey = getSettings().getAppKey();
		}

		if (onestoreKey != null) {
			if (onestoreListeners != null) {
				IOnestoreEventListener listener = (IOnestoreEventListener) onestoreListeners.get(onestoreKey);

				if (listener != null) {
					listener.OnParticipatedSuccess(participateCode, bridgePid, rewardExpression);
				}
			}
		}
	}

	/**
	 * Nulls the field after dismissing, so a second call does nothing.
	 */
	private void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void notifyCampaignDetailClosed(String campaignKey) {
		if (campaignDetailListener != null) {
			campaignDetailListener.OnClosed(campaignKey);
		}
	}

	/**
	 * Writes the static field, so the activity is shared by every instance and by openExternalUrl.
	 */
	public void setActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * Reports a granted reward to the server. When the settings report isRequested, the stored ad
	 * id is used at once; otherwise a background thread fetches it through AdInfoFetcher and sends
	 * only if an AdInfo arrives, so a null result drops the report without any callback. The reply
	 * comes back as type 16.
	 */
	public void didGiveRewardItem(final String rewardKey) {

		ApLogger.logMessage(context, clientRewardTag, "didGiveRewardItem", 3);
		try{
			if(settings.isRequested()){
				
				sendCompleteClientRewardRequest(rewardKey, settings.getAdid());
				
			}else{
				
				// Captured so that the anonymous runnable can reach this object's context.
				final OfferwallManager instance = this;
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						AdInfoFetcher.getInstance(instance.context).fetch(instance.context, new AdInfoHolder.AdInfoCallback() {
							@Override
							public void onAdIdReceived(AdInfoHolder.AdInfo adInfo) {
								if (adInfo != null) {
									sendCompleteClientRewardRequest(rewardKey, adInfo.getAdId());
								}
							}
						});
					}}).start();
			}
			
		}catch(Exception e){
			ApLogger.logMessage(context, clientRewardTag, "didGiveRewardItem Exception - \n "+e.getMessage(), 0);
			e.printStackTrace();
		}
		
	}

	/**
	 * Creates the shared instance on the first call and returns it unchanged afterwards. Each key
	 * is read from its preferred metadata name, falling back to the other name only when the
	 * preferred one is absent. The instance is then flagged for client rewards, given its stored
	 * user id and market, and told whether any of five store packages is installed.
	 */
	public static OfferwallManager getInstance(Context context) {
		if(instance == null){
			
			RequestParams params = new RequestParams(context);
			int rewardServerType = 0 ; // 0 = s2s, 1 = client
			
			try {
				ApplicationInfo pInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				// Concatenating with an empty string turns non-string metadata, such as a key the
				// manifest parsed as a number, into text.
				if(pInfo.metaData.containsKey("adpopcorn_app_key")){
					params.setAppKey(""+pInfo.metaData.get("adpopcorn_app_key"));
				}
				else{
					if(pInfo.metaData.containsKey("igaworks_app_key")){
						params.setAppKey(""+pInfo.metaData.get("igaworks_app_key"));
					}	
				}



				if(pInfo.metaData.containsKey("adpopcorn_hash_key")){
					params.setHashKey(""+pInfo.metaData.get("adpopcorn_hash_key"));
				}
				else{
					if(pInfo.metaData.containsKey("igaworks_hash_key")){
						params.setHashKey(""+pInfo.metaData.get("igaworks_hash_key"));
					}	
				}

				// This manifest market is later replaced by loadMarketInfo whenever a market is
				// stored in preferences.
				if(pInfo.metaData.containsKey("igaworks_market_info")){
					params.setMarket(""+pInfo.metaData.get("igaworks_market_info"));
				}
				
				String rewardServerTypeString = "";
				if(pInfo.metaData.containsKey("adpopcorn_reward_server_type")){
					// The cast throws for a non-string value; the outer catch then ends the
					// metadata reads and the type stays 0 (s2s).
					rewardServerTypeString = (String)pInfo.metaData.get("adpopcorn_reward_server_type");
				}
				else{
					if(pInfo.metaData.containsKey("igaworks_reward_server_type")){
						rewardServerTypeString = (String)pInfo.metaData.get("igaworks_reward_server_type");
					}	
				}

				if(rewardServerTypeString != null && rewardServerTypeString.equals("client")){
					rewardServerType = 1 ; // client
					ApLogger.logWithLevel(context, "AP_OFFER", "reward server type : client", 3);
				}else{
					rewardServerType = 0 ; // s2s
					ApLogger.logWithLevel(context, "AP_OFFER", "reward server type : s2s", 3);
				}
				
			} catch (Exception e) { 
				e.printStackTrace(); 
			} 
			
			instance = new OfferwallManager(context, params) ;
			
			switch(rewardServerType){
			case 0 :
				break;
			
			case 1 :
				instance.setClientRewardEnabled(true);
				break;
			
			}
			
			// Runs after the constructor so that the stored id goes through onUserIdChanged and
			// resets the already-built credentials.
			instance.restoreUsn(context);

			instance.loadMarketInfo(context);

			// getApplicationInfo throws when a package is not installed; each probe runs only
			// while none has been found, and the first hit stops the rest.
			boolean hasOneStore = false;

			PackageManager pm = context.getPackageManager();
			try {
				pm.getApplicationInfo("com.skt.skaf.A000Z00040", 0);

				hasOneStore = true;
			} catch (Exception e) {

			}

			if (!hasOneStore) {
				try {
					pm.getApplicationInfo("com.kt.olleh.storefront", 0);

					hasOneStore = true;
				} catch (Exception e) {

				}
			}

			if (!hasOneStore) {
				try {
					pm.getApplicationInfo("com.kt.olleh.istore", 0);

					hasOneStore = true;
				} catch (Exception e) {

				}
			}

			if (!hasOneStore) {
				try {
					pm.getApplicationInfo("com.lguplus.appstore", 0);

					hasOneStore = true;
				} catch (Exception e) {

				}
			}

			if (!hasOneStore) {
				try {
					pm.getApplicationInfo("android.lgt.appstore", 0);

					hasOneStore = true;
				} catch (Exception e) {

				}
			}
			
			// params is the same object the constructor stored in settings, so setting it after
			// construction still reaches the instance.
			params.setHasOneStore(hasOneStore);
		}
		
		return instance ;
		
	}
	
	/**
	 * Parsing fills userInfo as a side effect, and the result and message passed on are read back
	 * from it. An empty or unparsable pending list produces no callback to the app at all; only a
	 * null list is logged.
	 */
	public void callbackGetPendingRewardItems(ApiResponse httpResponse){
		
		try{
			if(httpResponse != null && httpResponse.getBody() != null){
				
				List rewardItems = null;
				
				rewardItems = parseRewardItems(httpResponse.getBody());
				
				if(rewardItems == null){
					ApLogger.logMessage(context, clientRewardTag, "rewardItem null", 0);
				}
				
				if (rewardItems != null && (!rewardItems.isEmpty())) {
					// The typed empty array makes toArray return an APClientRewardItem[] that the
					// cast accepts.
					APClientRewardItem[] rewardItemArr = (APClientRewardItem[]) rewardItems.toArray(new APClientRewardItem[]{});
					onGetRewardInfo(userInfo.getResult(), userInfo.getMessage(),rewardItemArr);
				}
				
			}else{
				ApLogger.logMessage(context, clientRewardTag, "callbackGetPendingRewardItems response Null", 0);
			}
						
		}catch(Exception e){
			ApLogger.logMessage(context, clientRewardTag, "callbackGetPendingRewardItems = \n "+e.getMessage(), 0);
			e.printStackTrace();
		}
		
	}

	public RequestParams getSettings(){
		return this.settings;
	}

	/**
	 * When a user id is stored it is reapplied silently, which writes the same value back and
	 * refreshes the credentials, and then returned. Otherwise savedUsn is returned, which the
	 * shown code sets only to an empty string.
	 */
	public String restoreUsn(Context context){

		try {
			String usnStr = PreferenceStore.getInstance().getString(context, "adpopcorn_parameter", "adpopcorn_sdk_usn", "__UNDEFINED__USN__");
			if(!usnStr.equals("__UNDEFINED__USN__")){
				ApLogger.logWithLevel(context, "AP_OFFER", "restoreUsn : " + usnStr, 3); 
				setUsn(context, usnStr, true);
				return usnStr;
			}
		}catch (Exception e){

		}
		return this.savedUsn;
	}

	/**
	 * Builds the completion body from the usn, signed and client verify values of the last
	 * pending-reward reply, plus the reward key and the ad id in value. rewardKey also goes to
	 * sendRequest, and callbackOnRewardCompleted reports the response's getRewardKey as the result
	 * key.
	 */
	final void sendCompleteClientRewardRequest(String rewardKey,
			String value) {
		try {
			String usn = userInfo.getUsn();
			String signed = userInfo.getSigned();
			String clientVerify = userInfo.getClientVerify();
			
			JSONObject jsonObject = rewardRequestBuilder.build(usn, signed, clientVerify, rewardKey, value);
			
			
			if(apiClient == null){
				apiClient = new NetworkController(context);
			}
			
			apiClient.sendRequest(16, "https://api.offerwall.example/ap/v1/sdk/media/clientcompletereward", jsonObject, rewardKey ,this);
			
			
		} catch (Exception e) {
			ApLogger.logMessage(context, clientRewardTag, "sendCompleteClientRewardRequest Exception - \n "+e.getMessage(), 0);
			e.printStackTrace();
		}
	}

	/**
	 * Every failure path reports (false, 200, "Exception", null). A parsed Result of true reports
	 * (true, 1, "Success", landingURL) instead of the server's code; a false Result dismisses the
	 * dialog and passes on the server's code and message. Missing Result, ResultCode or ResultMsg
	 * fields throw JSONException and take the failure path.
	 */
	private void callbackTryParticipate(ApiResponse httpResponse) {
		try{
			if(httpResponse == null || httpResponse.getBody().length() <= 0){
				if (participateListener != null) {
					participateListener.OnParticipateResult(false, 200, "Exception", null);
				}
				return;
			}
			// A timeout with an empty body has already been handled by the length check above;
			// both give the same failure result.
			if(httpResponse.isTimeout()){
				if (participateListener != null) {
					participateListener.OnParticipateResult(false, 200, "Exception", null);
				}
				return;
			}
			if(httpResponse.getBody().isEmpty()){
				if (participateListener != null) {
					participateListener.OnParticipateResult(false, 200, "Exception", null);
				}
				return;
			}

			String httpString = httpResponse.getBody();

			try {
				ApLogger.logMessage(context, sdkTag, "callbackTryParticipate result = " + httpString, 3);

				JSONObject json = new JSONObject(httpString);
				boolean result = json.getBoolean("Result");
				int resultCode = json.getInt("ResultCode");
				String resultMsg = json.getString("ResultMsg");
				String landingURL = "";

				// A RedirectURL that is absent or JSON null leaves the landing URL as an empty
				// string.
				if (json.has("RedirectURL") && !json.isNull("RedirectURL")) {
					landingURL = json.getString("RedirectURL");
				}

				if (result) {
					ApLogger.logMessage(context, sdkTag, "callbackTryParticipate success, landingURL = " + landingURL, 3);
					if (participateListener != null) {
						participateListener.OnParticipateResult(true, 1, "Success", landingURL);
					}
				} else {
					dismissDialog();

					if (participateListener != null) {
						participateListener.OnParticipateResult(false, resultCode, resultMsg, landingURL);
					}
				}
			} catch (JSONException e) {
				if (participateListener != null) {
					participateListener.OnParticipateResult(false, 200, "Exception", null);
				}
				return;
			}

		}catch(Exception e){
			e.printStackTrace();
			if (participateListener != null) {
				participateListener.OnParticipateResult(false, 200, "Exception", null);
			}
		}
	}

	/**
	 * Overwrites all six userInfo fields on every parse, whatever the result, so later completion
	 * requests always use the latest reply. JSON errors are thrown to the caller.
	 */
	protected List parseRewardItems(String json) throws JSONException{
		
		RewardResponse2 rewardItemResponse = new RewardResponse2(context, json);
		
		List rewardItems = rewardItemResponse.parseRewards();
		
		userInfo.setResult(rewardItemResponse.getResult());
		userInfo.setMessage(rewardItemResponse.getMessage());
		userInfo.setResultCode(rewardItemResponse.getResultCode());
		userInfo.setClientVerify(rewardItemResponse.getClientVerify());
		userInfo.setSigned(rewardItemResponse.getSigned());
		userInfo.setUsn(rewardItemResponse.getUsn());
		
		return rewardItems;
		
	}


	/**
	 * A null reply or body is ignored without notifying the listener; parse failures are logged by
	 * the catch and likewise not reported.
	 */
	public void callbackOnRewardCompleted(ApiResponse httpResponse) {
		
		try{
			ApLogger.logMessage(context, clientRewardTag, "callbackOnRewardCompleted", 3);
			if(httpResponse != null && httpResponse.getBody() != null){
			
				RewardResponse rewardResponse = new RewardResponse(context, httpResponse.getBody());
				rewardResponse.parseResult();
				
				boolean result = rewardResponse.isResult();
				int resultCode = rewardResponse.getResultCode();
				String message = rewardResponse.getResultMsg();
				String rewardkey = httpResponse.getRewardKey();
				
				ApLogger.logMessage(context, clientRewardTag, "callback On Reward Completed "+String.valueOf(result)+"/"+message+"/"+String.valueOf(resultCode)+"/"+rewardkey, 3);

				onDidGiveRewardItemResult(result, message, resultCode, rewardkey);
				
			}
	
		}catch(Exception e){
			ApLogger.logMessage(context, clientRewardTag, "callbackOnRewardCompleted Exception - \n"+e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Same flow as didGiveRewardItem, but it sends through the variant that also takes an item key
	 * and no client verify value.
	 */
	public void didGiveRewardItemWithRewardKey(final String rewardKey,
			final String itemKey) {	
		
		ApLogger.logMessage(context, clientRewardTag, "didGiveRewardItemWithRewardKey", 3);
		try{
			if(settings.isRequested()){
				
				sendCompleteClientRewardRequestForUnity(rewardKey, itemKey, settings.getAdid());
				
			}else{
				
				
				final OfferwallManager instance = this;
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						AdInfoFetcher.getInstance(instance.context).fetch(instance.context, new AdInfoHolder.AdInfoCallback() {
							@Override
							public void onAdIdReceived(AdInfoHolder.AdInfo adInfo) {
								if (adInfo != null) {
									sendCompleteClientRewardRequestForUnity(rewardKey, itemKey, adInfo.getAdId());
								}
							}
						});
					}}).start();
			}
			
		}catch(Exception e){
			ApLogger.logMessage(context, clientRewardTag, "didGiveRewardItemWithRewardKey Exception - \n "+e.getMessage(), 0);
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Returns true when the activity should lay out in landscape. If the activity already requests
	 * a fixed orientation (anything but -1, unspecified), the current configuration decides.
	 * Otherwise, unless all orientations are allowed in preferences, the activity is locked to its
	 * current orientation: sensor-portrait only when that flag is set, sensor-landscape unless
	 * that flag is cleared. Any other configuration orientation returns false without a lock.
	 */
	public boolean applyScreenOrientation(Activity requestActivity) {

		try {
			ApLogger.logWithLevel(context, "AP_OFFER", "setScreenConfiguration : " + requestActivity.getRequestedOrientation(), 3);

			if (requestActivity.getRequestedOrientation() != -1) {
				return (requestActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false);
			}
		} catch (Exception e) {

		}

		// An exception in the block above also reaches this path and may lock the orientation.
		boolean isSupportAllScreenOrientation = PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "allScreenOrientation", false);
		Configuration config = requestActivity.getResources().getConfiguration();

		ApLogger.logWithLevel(context, "AP_OFFER", "isSupportAllScreenOrientation : " + isSupportAllScreenOrientation + ", config.orientation : " + config.orientation, 3);
		if (!isSupportAllScreenOrientation) {

			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

				if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "portrait_sensor", false))
					requestActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				else
					requestActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				return false;

			} else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

				if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "landscape_sensor", true))
					requestActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				else
					requestActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				return true;

			}

		} else {
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				return true;
			else
				return false;
		}

		return false;

	}

	/**
	 * Does nothing unless client rewards are enabled and a client reward listener is set. The ad
	 * id comes from settings when isRequested is true, and otherwise from a background fetch that
	 * sends nothing if no AdInfo arrives.
	 */
	public void requestPendingRewardItems(boolean needLoadingIndicator) {
		try{
			if(clientRewardEnabled && hasClientRewardListener()){
				if(settings.isRequested()){
					
					sendPendingClientRewardRequest(settings.getAdid());
					
				}else{
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							AdInfoFetcher.getInstance(context).fetch(context, new AdInfoHolder.AdInfoCallback() {
								@Override
								public void onAdIdReceived(AdInfoHolder.AdInfo adInfo) {
									if (adInfo != null) {
										sendPendingClientRewardRequest(adInfo.getAdId());
									}
								}
							});
						}}).start();
					
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	

	public void setEventListener(IAdPOPcornEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Persists the id before updating the credentials; isSilent only turns off the log line.
	 */
	public void setUsn(Context context, String usn, boolean isSilent) {
		
		try {

			if(!isSilent)
				ApLogger.logMessage(context, "ADPOPCORN", "AdPopcorn >> setUserId : " + usn, 2);

			PreferenceStore.getInstance().putString(context, "adpopcorn_parameter", "adpopcorn_sdk_usn", usn);
			this.onUserIdChanged(usn);
		} catch (Exception e) {
			//Do Nothing.
		}
	}

	/**
	 * Asks for the total earnable reward of the whole offerwall with its own listener, so the
	 * reply skips onNetResponseListener. A timeout reports false; a non-empty body reports true
	 * with the count and reward only when Result parses as true. A null reply or an empty body
	 * produces no callback.
	 */
	public void requestOfferwallRewardInfo(final IAPRewardInfoCallbackListener callback){
        if ( apiClient == null) {
            apiClient = new NetworkController(context);
        }

		String url = OfferwallManager.useStaging ? "https://api-staging.offerwall.example/ap/v2/sdk/media/offerwallsummary?mediakey={mediaKey}&bridge_pid={bridgePID}" : "https://api.offerwall.example/ap/v2/sdk/media/offerwallsummary?mediakey={mediaKey}&bridge_pid={bridgePID}";
		// For app key K the first replace gives mediakey=K; the second then removes the whole
		// "&bridge_pid={bridgePID}" segment, so the query carries only mediakey.
		url = url.replace("{mediaKey}", settings.getAppKey());
		url = url.replace("&bridge_pid={bridgePID}", "");

        apiClient.sendRequest(39, url, new NetworkController.NetResponseListener() {
            @Override
            public void onNetResponseListener(int requestType, ApiResponse apiResponse) {

				try {
					if (apiResponse != null && apiResponse.isTimeout()) {
						ApLogger.logMessage(context, "ADPOPCORN", "getOfferwallRewardInfo timeout", 3);
						if (callback != null) {
							callback.OnEarnableTotalRewardInfo(false, 0, "");
						}
					} else if (apiResponse != null && !apiResponse.getBody().isEmpty()) {
						String httpString = apiResponse.getBody();

						ApLogger.logMessage(context, "ADPOPCORN", "getOfferwallRewardInfo httpString : " + httpString, 3);

						boolean result = false;
						int totalCount = 0;
						String totalReward = "";

						try {
							JSONObject jsonObject = null;

							jsonObject = new JSONObject(httpString);

							if (jsonObject.has("Result"))
								result = jsonObject.getBoolean("Result");

							if (jsonObject.has("TotalCount")) {
								totalCount = jsonObject.getInt("TotalCount");
							}

							// A failure reading TotalReward keeps it empty without throwing away
							// Result and TotalCount.
							try {
								if (jsonObject.has("TotalReward")) {
									totalReward = jsonObject.getString("TotalReward");	
								}
								
							} catch (Exception e) {
								
							}
						} catch (Exception e) {

						}

						// A missing or false Result, including any JSON parse failure, reports
						// false, 0 and an empty reward.
						if (result) {
							if (callback != null) {
								callback.OnEarnableTotalRewardInfo(true, totalCount, totalReward);
							}
						} else {
							if (callback != null) {
								callback.OnEarnableTotalRewardInfo(false, 0, "");
							}
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.OnEarnableTotalRewardInfo(false, 0, "");
					}
				}
            }
        });
    }

	public void setRewardBlocked(boolean rewardBlocked) {
		this.rewardBlocked = rewardBlocked;
	}

	/**
	 * Same summary request as requestOfferwallRewardInfo but with the bridge id filled into the
	 * query. Each callback echoes bridgePid, so callers with several requests in flight can tell
	 * the replies apart; an empty body gives no callback.
	 */
	public void requestBridgeRewardInfo(final String bridgePid, final IAPBridgeRewardInfoCallbackListener callback) {
		if ( apiClient == null) {
			apiClient = new NetworkController(context);
		}
		String url = OfferwallManager.useStaging ? "https://api-staging.offerwall.example/ap/v2/sdk/media/offerwallsummary?mediakey={mediaKey}&bridge_pid={bridgePID}" : "https://api.offerwall.example/ap/v2/sdk/media/offerwallsummary?mediakey={mediaKey}&bridge_pid={bridgePID}";
		url = url.replace("{mediaKey}", settings.getAppKey());
		url = url.replace("{bridgePID}", bridgePid);
		apiClient.sendRequest(39, url, new NetworkController.NetResponseListener() {
			@Override
			public void onNetResponseListener(int requestType, ApiResponse apiResponse) {

				try {
					if (apiResponse != null && apiResponse.isTimeout()) {
						ApLogger.logMessage(context, "ADPOPCORN", "getBridgeTotalRewardInfo timeout", 3);
						if (callback != null) {
							callback.bridgeTotalRewardInfo(false, 0, "", bridgePid);
						}
					} else if (apiResponse != null && !apiResponse.getBody().isEmpty()) {
						String httpString = apiResponse.getBody();

						ApLogger.logMessage(context, "ADPOPCORN", "getBridgeTotalRewardInfo httpString : " + httpString, 3);

						boolean result = false;
						int totalCount = 0;
						String totalReward = "";

						try {
							JSONObject jsonObject = null;

							jsonObject = new JSONObject(httpString);

							if (jsonObject.has("Result"))
								result = jsonObject.getBoolean("Result");

							if (jsonObject.has("TotalCount")) {
								totalCount = jsonObject.getInt("TotalCount");
							}

							try {
								if (jsonObject.has("TotalReward")) {
									totalReward = jsonObject.getString("TotalReward");
								}

							} catch (Exception e) {

							}
						} catch (Exception e) {

						}

						if (result) {
							if (callback != null) {
								callback.bridgeTotalRewardInfo(true, totalCount, totalReward, bridgePid);
							}
						} else {
							if (callback != null) {
								callback.bridgeTotalRewardInfo(false, 0, "", bridgePid);
							}
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.bridgeTotalRewardInfo(false, 0, "", bridgePid);
					}
				}
			}
		});
	}

	/**
	 * Stores the listener before sending, so the request failure below and the type 24 reply in
	 * callbackTryParticipate both reach it. The body is a single campaign_key field.
	 */
	public void tryParticipateCampaign(final String campaignKey, final IAdPopcornParticipateEventListener callback) {
		try {
			this.participateListener = callback;

			if (apiClient == null) {
				apiClient = new NetworkController(context);
			}

			JSONObject params = new JSONObject();
			params.put("campaign_key", campaignKey);

			apiClient.sendRequest(24, "https://api.offerwall.example/ap/v1/sdk/media/tryparticipatecampaign", params, this);
		} catch (Exception e) {
			if (participateListener != null) {
				participateListener.OnParticipateResult(false, 200, "Exception", null);
			}
			return;
		}
	}

	/**
	 * Builds an action with its type, the extra data when it is non-empty, and a millisecond
	 * timestamp. Opening the offerwall flushes the stored queue and sends this action on its own
	 * at once; any other action is appended to the queue in preferences. A null action type throws
	 * at the equals check, and the catch drops the action.
	 */
	public void collectAction(String actionType, String additionalData) {
		try {
			ApLogger.logMessage(context, sdkTag, "collectAdpopcornAction : " + actionType + ", params : " + additionalData, 2);

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("action_type", actionType);
			if (additionalData != null && !additionalData.isEmpty()) {
				jsonObj.put("additional_data", additionalData);
			}

			jsonObj.put("action_timestamp", Calendar.getInstance().getTimeInMillis());

			if (actionType.equals("open_offerwall")) {
				// The flush is a separate request from the one below; both replies come back as
				// type 20.
				flushCollectedActions();

				if (apiClient == null) {
					apiClient = new NetworkController(context);
				}

				JSONArray jsonArr = new JSONArray();
				jsonArr.put(jsonObj);

				String url = OfferwallManager.useStaging ? "https://api-staging.offerwall.example/ap/v1/sdk/behavior/action" : "https://api.offerwall.example/ap/v1/sdk/behavior/action";

				apiClient.sendRequest(20, url, "action", jsonArr, this);
			} else {
				String json = PreferenceStore.getInstance().getString(context, "adpopcorn_action", "collected_action_list", "");

				JSONArray jsonArr = null;

				if (json != null && !json.isEmpty()) {
					jsonArr = new JSONArray(json);
				} else {
					jsonArr = new JSONArray();
				}

				jsonArr.put(jsonObj);
				// Rewrites the whole array: a stored [a] plus new action b is saved as [a,b].
				PreferenceStore.getInstance().putString(context, "adpopcorn_action", "collected_action_list", jsonArr.toString());
			}
		} catch (Exception e) {

		}

	}
	
	public void setClientRewardListener(IAPClientRewardCallbackListener clientRewardListener) {
		this.clientRewardListener = clientRewardListener;
	}

	/**
	 * A second listener under the same key replaces the first.
	 */
	public void addOnestoreListener(String onestoreKey, IOnestoreEventListener onestoreListener) {
		try {
			if (onestoreListeners == null) {
				onestoreListeners = new HashMap();
			}

			onestoreListeners.put(onestoreKey, onestoreListener);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Builds the completion body without the client verify value; itemKey, not rewardKey, goes to
	 * sendRequest, so the result callback reports the item key.
	 */
	private void sendCompleteClientRewardRequestForUnity(String rewardKey,
			String itemKey, String value) {
		try {
			String usn = userInfo.getUsn();
			String signed = userInfo.getSigned();
			
			JSONObject jsonObject = rewardRequestBuilder.build(usn, signed, rewardKey, itemKey, value);
			
			
			if(apiClient == null){
				apiClient = new NetworkController(context);
			}
			
			apiClient.sendRequest(16, "https://api.offerwall.example/ap/v1/sdk/media/clientcompletereward", jsonObject, itemKey ,this);
			
			
		} catch (Exception e) {
			ApLogger.logMessage(context, clientRewardTag, "sendCompleteClientRewardRequestForUnity Exception - \n "+e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	public void setClientRewardEnabled(boolean clientRewardEnabled) {
		this.clientRewardEnabled = clientRewardEnabled;
	}

	public void setCampaignDetailListener(IAPCampaignDetailPageEventListener listener) {
		this.campaignDetailListener = listener;
	}

	/**
	 * Dismisses any dialog first, then clears the stored action queue only when the body parses
	 * with Result true. A timeout, an empty body or a parse failure leaves the queue for the next
	 * flush.
	 */
	private void callbackCollectAdPopcornAction(ApiResponse httpResponse) {
		try {
			dismissDialog();

			if (httpResponse != null && httpResponse.isTimeout()) {
				ApLogger.logMessage(context, "ADPOPCORN", "callbackCollectAdPopcornAction timeout", 3);
				return;
			} else if (httpResponse != null && httpResponse.getBody().length() > 0) {

				String httpString = httpResponse.getBody();
				ApLogger.logMessage(context, "ADPOPCORN", "callbackCollectAdPopcornAction return string = " + httpString, 3);

			} else {
				return;
			}

			try {

				JSONObject json = new JSONObject(httpResponse.getBody());
				boolean result = false;
				if (json.has("Result"))
					result = json.getBoolean("Result");

				if (result) {

					ApLogger.logMessage(context, "ADPOPCORN", "callbackCollectAdPopcornAction success", 3);
					PreferenceStore.getInstance().putString(context, "adpopcorn_action", "collected_action_list", "");
				}
			} catch (Exception e) {
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Only persists the choice; no listener is notified, unlike notifyPrivacyAgreed and
	 * notifyPrivacyDisagreed.
	 */
	public void setUserAgreement(Context context, boolean agreeUserPrivacy){
		PreferenceStore.getInstance().putBoolean(context, "adpopcorn_parameter", "check_user_agreement", agreeUserPrivacy);
	}


	// The same operations as the screens and entry points name them.

	/** Restores the stored user id and market before a page opens. */
	public void prepare(Context context) {
		// Both read from the same preference group, and a value that is not stored leaves the
		// current one in place.
		restoreUsn(context);
		loadMarketInfo(context);
	}

	/** The request settings, whose block states the entry points check. */
	public RequestParams getState() {
		return getSettings();
	}

	/**
	 * Returns the request settings, not the userInfo field that holds the parsed pending-reward
	 * data.
	 */
	public RequestParams getUserInfo() {
		return getSettings();
	}

	/**
	 * This alias and the three below all queue or send through collectAction under the same rules.
	 */
	public void recordEvent(String actionType, String additionalData) { collectAction(actionType, additionalData); }

	public void trackEvent(String actionType, String additionalData) { collectAction(actionType, additionalData); }

	public void logEvent(String actionType, String additionalData) { collectAction(actionType, additionalData); }

	public void sendEvent(String actionType, String additionalData) { collectAction(actionType, additionalData); }

	public void putConfig(String key, String value) { updateKeyValue(key, value); }

	public void setUserId(Context context, String usn, boolean isSilent) { setUsn(context, usn, isSilent); }

	public void setCampaignDetailPageEventListener(IAPCampaignDetailPageEventListener listener) { setCampaignDetailListener(listener); }

	public void notifyParticipate(String participateCode, String bridgePid, String rewardExpression, String onestoreKey) {
		notifyParticipateSuccess(participateCode, bridgePid, rewardExpression, onestoreKey);
	}

	/**
	 * Notifies the general event listener of a completed campaign, not the client reward listener.
	 */
	public void notifyRewardCompleted() { notifyCampaignCompleted(); }

	public void onAgreementDeclined() { notifyPrivacyDisagreed(); }

	/**
	 * Passes a null key, so only the general event listener hears of the close.
	 */
	public void onOfferwallClosed() { notifyOfferwallClosed(null); }

	/** Whether a participation of the open offerwall waits for its reward; the layouts clear it when they resume. */
	private boolean rewardPending = false;

	public void setRewardPending(boolean rewardPending) { this.rewardPending = rewardPending; }

	/**
	 * Writes the same flag as setRewardPending; notifyParticipation below does too.
	 */
	public void setPaused(boolean paused) { setRewardPending(paused); }

	public void notifyParticipation(boolean pending) { setRewardPending(pending); }
}
