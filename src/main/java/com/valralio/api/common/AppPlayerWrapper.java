/*
 * Decides whether the app is running inside an app player and remembers the answer in the
 * "AppPlayer" SharedPreferences file under KEY_APPPLAYER. initialize(Context) must run first;
 * until then getInstance returns null. getAppPlayer runs the check once per instance. Devices
 * whose android info contains one of two vendor signature hashes skip the check. Otherwise a
 * stored value answers at once while a background thread refreshes it, and with no stored value
 * the check runs on the caller's thread. The check tries build and device-ID matches against
 * PartnerAppPlayer, then a server inquiry, and finally a server-supplied detecting rule run on the
 * device through DetectAppPlayer.
 */
package com.valralio.api.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.valralio.api.common.appplayer.DetectAppPlayer;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.cysanix.tstore.assist.AppPlayer;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.v4.bean.AppPlayerInfo;
import com.cysanix.tstore.v4.bean.AppPlayerV1;
import com.skplanet.android.common.io.AccessFailError;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPlayerWrapper {

	/**
	 * These three values are compared case-insensitively with DeviceWrapper.getBuildProp() in
	 * getPartnerPlayer, while NOX_SQHUBE is compared with the device ID.
	 */
	private static final String MOMO = "MOMO"; //BUILD INFO 값
	private static final String PEAK = "PEAK"; //BUILD INFO 값
	private static final String BLUESTACKS = "BLUESTACKS"; //BUILD INFO 값
	private static final String NOX_SQHUBE = "135790243564738"; //NOX 에서 사용하는 디바이스 ID 값

	// 서명 해시가 일치하는 제조사 기기는 앱플레이어 검사를 하지 않는다.
	private static final String VENDOR_SIGNATURE_HASH_SAMSUNG = "9ca5170f381919dfe0446fcdab18b19a143b3163";
	private static final String VENDOR_SIGNATURE_HASH_LG = "01d845b26b688d8ef647205a5944e9407e52e06e";

	/**
	 * This value is stored when a detecting rule matches. Because it contains "/", a later launch
	 * rebuilds it in checkAppPlayer with code "ETC" ("ETC/00".split("/")[0]), and with the partner
	 * flag false since no PartnerAppPlayer entry matches it.
	 */
	private static final String ETC_DESCRIPTION = "ETC/00";

	private static final String ETC_PLAYER = "ETC_PLAYER";
	/**
	 * This sentinel has no "/", which is how checkAppPlayer tells it apart from a player
	 * description.
	 */
	private static final String NO_PLAYER = "NO_PLAYER";

	private static final String KEY_APPPLAYER = "KEY_APPPLAYER";

	private static final String SHARED_PREFERENCE_FILE_NAME = "AppPlayer";

	private static AppPlayerWrapper sInstance;
	private AppPlayer mAppPlayer;
	/**
	 * Once this flag is true, getAppPlayer returns mAppPlayer without checking again; every branch
	 * of checkAppPlayer and chekcETCAppPlayer sets it.
	 */
	private boolean mIsAppPlayerChecked;
	/**
	 * Set by getOtherPlayer when the server answers with resultCode 1, and read afterwards by
	 * chekcETCAppPlayer.
	 */
	private String detectingRule;
	private Context mContext;


	/**
	 * The check is double-checked under the class lock, so only the first Context is kept and
	 * later calls do nothing.
	 */
	public   static void initialize(Context context) {
		if(sInstance == null) {
			synchronized(AppPlayerWrapper.class) {
				if(sInstance == null) {
					sInstance = new AppPlayerWrapper(context);
				}
			}
		}
	}

	private AppPlayerWrapper(Context context) {
		mContext = context;
	}

	public static AppPlayerWrapper getInstance() {
		return sInstance;
	}


	/**
	 * A null result means either no player was found or the device is one of the exempt vendor
	 * models.
	 */
	public AppPlayer getAppPlayer() {
		if (mIsAppPlayerChecked == false) {
			synchronized(AppPlayerWrapper.class) {
				if (mIsAppPlayerChecked == false) {
					if(isMajorModel() == false ) {
						checkAppPlayer();
					} else {
						// Exempt devices never touch SharedPreferences or the network.
						mAppPlayer = null;
						mIsAppPlayerChecked = true;
					}
				}
			}
		}

		return mAppPlayer;
	}



	/**
	 * This reads the field only, so it returns false until getAppPlayer has run at least once.
	 */
	public boolean isAppPlayer() {
		return (mAppPlayer != null);
	}

	private static boolean isMajorModel() {

		boolean isMajorModel = false;
		try {
			String androidInfo = DeviceWrapper.getInstance().getAndroidInfo();
			// If the android info cannot be read, the SignatureAccessFailException is swallowed
			// and the device is treated as non-exempt, so detection still runs.
			if ( androidInfo.contains(VENDOR_SIGNATURE_HASH_SAMSUNG) ) {
				isMajorModel = true;
			} else if ( androidInfo.contains(VENDOR_SIGNATURE_HASH_LG) ) {
				isMajorModel = true;
			}
		} catch (DeviceWrapper.SignatureAccessFailException ignore) {
		}
		return isMajorModel;
	}

	/************************************************************************
	 * AppPlayer 여부 확인하고 no_player && etc 분기 처리
	 ***********************************************************************/

	@SuppressWarnings("all")
	private void checkAppPlayer() {

		final String sharedPreferencesValue = getPref(KEY_APPPLAYER, null);
		if ( TextUtils.isEmpty(sharedPreferencesValue) == false ) {
			if ( NO_PLAYER.equals(sharedPreferencesValue) ) {
				mAppPlayer = null;
				mIsAppPlayerChecked = true; //체크 완료
			} else {
				// A stored value that is neither NO_PLAYER nor contains "/" is ignored, so the
				// flag stays false and the synchronous path below runs. For example, "ETC/00"
				// gives code "ETC".
				if(sharedPreferencesValue.contains("/")) {
					String splittedString = sharedPreferencesValue.split("/")[0];
					mAppPlayer = new AppPlayer(splittedString,
							sharedPreferencesValue,
							PartnerAppPlayer.isPartnerAppPlayer(sharedPreferencesValue));
					mIsAppPlayerChecked = true; //체크 완료
				}

			}
		}

		if ( mIsAppPlayerChecked ) {  	//SharedPreference 내 저장 정보가 존재 하는 경우 = true
			// 저장 정보 갱신은 백그라운드에서 처리
			new Thread() {
				@Override
				public void run() {
					try {
						inquiryAppPlayer();
					} catch (NotAAppPlayerException e) {
						chekcETCAppPlayer();
					}
				}
			}.start();
		} else {	 // SharedPreference 내 저장 정보 없는 경우( CCS 연동 작업을 동기 방식으로 처리 = false )
			try {
				// This path runs on the caller's thread and may include the server inquiry with
				// its 3000 ms timeout.
				mAppPlayer = inquiryAppPlayer();
			} catch (NotAAppPlayerException e) {
				chekcETCAppPlayer();
			}
			mIsAppPlayerChecked = true;
		}

	}


	/************************************************************************
	 * AppPlayer 가 ETC/00 인 경우 체크 하고 추가 처리
	 ***********************************************************************/

	private void chekcETCAppPlayer() {
		// With no rule from the server, there is nothing to run on the device, so the result is
		// recorded as no player.
		if(true == TextUtils.isEmpty(detectingRule)) {
			//	RULE이 없음. AppPlayer 없는경우로 판단
			setPref(KEY_APPPLAYER,	NO_PLAYER);
			mAppPlayer = null;
			mIsAppPlayerChecked = true;

		} else {
			/********************************** Emulator Detecting *********************************/
			AppPlayerV1 appPlayerV1 = stringToConvertAppPlayerV1(detectingRule);
			// A rule that fails to parse is treated the same as no rule.
			if(appPlayerV1 == null) {
				setPref(KEY_APPPLAYER,	NO_PLAYER);
				mAppPlayer = null;
				mIsAppPlayerChecked = true;

				return;
			}

			// The outcome is recorded only inside the listener callbacks below.
			detectAppPlayer(appPlayerV1, new DetectAppPlayer.OnEmulatorDetectorListener() {

					@Override
					public void onResult(boolean isDetected) {

						if ( true == isDetected){
							//기타 플레이어
							setPref(KEY_APPPLAYER,	ETC_DESCRIPTION);
							mAppPlayer = new AppPlayer(ETC_PLAYER, ETC_DESCRIPTION, false);


						} else {
							//미탐지 -> 플레이어 아님
							setPref(KEY_APPPLAYER, NO_PLAYER);
							mAppPlayer = null;
						}

						mIsAppPlayerChecked = (true); //체크 완료
					}


					// A detector failure is recorded as no player rather than left undecided.
					@Override
					public void onException() {
						setPref(KEY_APPPLAYER, NO_PLAYER);
						mAppPlayer = null;
						mIsAppPlayerChecked = true; //체크 완료
					}
				}
			);
		}
	}


	private AppPlayerV1 stringToConvertAppPlayerV1(String strDetectingRule) {
		AppPlayerV1 appPlayer = null;
		try {
			// HTML 엔티티를 풀어낸 문자열을 JSON 으로 검증한 뒤 AppPlayerV1 객체로 변환.
			strDetectingRule = Html.fromHtml(strDetectingRule).toString();
			// Parsing into a JSONObject first rejects text that is not a JSON object;
			// re-serializing it gives Gson normalized input. Either parse error makes this method
			// return null.
			JSONObject jObject = new JSONObject(strDetectingRule);

			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			appPlayer = gson.fromJson(jObject.toString(), AppPlayerV1.class);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return appPlayer;
	}


	private void detectAppPlayer(@NonNull AppPlayerV1 appPlayer, @NonNull DetectAppPlayer.OnEmulatorDetectorListener listener) {
		if (mContext != null && appPlayer != null) {
			// A null context takes the onException path, which records no player.
			new DetectAppPlayer(mContext, appPlayer).detect(listener);
		} else if (listener != null) {
			listener.onException();
		}
	}

	/************************************************************************
	 * AppPlayer 여부 확인
	 ***********************************************************************/
	@SuppressWarnings("all")
	private AppPlayer inquiryAppPlayer() throws NotAAppPlayerException {
		//1. 알려진 앱플레이어를 체크 (체크 목록 MOMO, PEAK, NOX, BLUESTACKS)
		try {
			// Partner detection needs no network, so it is tried before the server inquiry, and
			// each success stores its description.
			AppPlayer appPlayer = getPartnerPlayer();
			setPref(KEY_APPPLAYER,	appPlayer.getPlayerHeaderDescription());
			return appPlayer;
		} catch (NotAPartnerPlayerException other) {
			//do nothing
		}

		//2. 서버 조회로 앱플레이어를 체크
		try {
			AppPlayer appPlayer = getOtherPlayer();
			setPref(KEY_APPPLAYER,	appPlayer.getPlayerHeaderDescription());
			return appPlayer;
		} catch (NotAOtherPlayerException other) {
			//do nothing
		}

		// NO_PLAYER is written before the ETC rule runs; chekcETCAppPlayer then overwrites it if
		// the rule detects a player.
		setPref(KEY_APPPLAYER,	NO_PLAYER);
		throw new NotAAppPlayerException();
	}

	/**
	 * 앱플레이어의 존재 여부를 판단할 정보를 가지고 있는 Enum
	 */
	private enum PartnerAppPlayer {
		/**
		 * Each entry pairs a code with a "code/suffix" description; that description is what gets
		 * stored and later matched in isPartnerAppPlayer.
		 */
		NOX_SQHUBE	("NOX",							"NOX/01"),
		BLUESTACKS	(AppPlayerWrapper.BLUESTACKS,	AppPlayerWrapper.BLUESTACKS+"/01"),
		MOMO		(AppPlayerWrapper.MOMO, 		AppPlayerWrapper.MOMO+"/00"),
		PEAK		(AppPlayerWrapper.PEAK, 		AppPlayerWrapper.PEAK+"/00");

		private String code;
		private String headerDescription;

		PartnerAppPlayer(final String code, final String headerDescription) {
			this.code = code;
			this.headerDescription = headerDescription;
		}

		static boolean isPartnerAppPlayer(final String _headerDescription) {
			for(PartnerAppPlayer partnerPlayer: values()) {
				// The comparison ignores case and covers all four entries, so any stored partner
				// description rebuilt in checkAppPlayer keeps its partner flag.
				if(partnerPlayer.headerDescription.equalsIgnoreCase(_headerDescription)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 빌드 정보와 디바이스 ID 로 파트너 앱플레이어를 판별한다.
	 */
	private AppPlayer getPartnerPlayer() throws NotAPartnerPlayerException {
		try {
			// Two build values are checked before the device ID and one after it. A
			// SecurityException from the device ID lookup therefore also skips the last build
			// check.
			String buildModel = DeviceWrapper.getInstance().getBuildProp();
			if(MOMO.equalsIgnoreCase(buildModel)) {
				return new AppPlayer(PartnerAppPlayer.MOMO.code, PartnerAppPlayer.MOMO.headerDescription, true);
			}

			if(PEAK.equalsIgnoreCase(buildModel)) {
				return new AppPlayer(PartnerAppPlayer.PEAK.code, PartnerAppPlayer.PEAK.headerDescription, true);
			}

			String deviceId = DeviceWrapper.getInstance().getDeviceId();
			// A null or empty device ID never matches.
			if(!TextUtils.isEmpty(deviceId) && deviceId.equalsIgnoreCase((NOX_SQHUBE))) {
				return new AppPlayer(PartnerAppPlayer.NOX_SQHUBE.code, PartnerAppPlayer.NOX_SQHUBE.headerDescription, true);
			}

			if(BLUESTACKS.equalsIgnoreCase(buildModel)) {
				return new AppPlayer(PartnerAppPlayer.BLUESTACKS.code, PartnerAppPlayer.BLUESTACKS.headerDescription,  true);
			}
		} catch (SecurityException e) {
			// 디바이스 ID 조회 권한 없음
		}

		throw new NotAPartnerPlayerException();
	}


	/**
	 * 서버에 앱플레이어 정보를 조회하여 처리.
	 */
	private AppPlayer getOtherPlayer() throws NotAOtherPlayerException {
		try {
			String androidInfo = DeviceWrapper.getInstance().getAndroidInfo();
			RequestInfo requestInfo = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(false).getRequestInfo();
			// The server is asked with the device's android info and a fixed 3000 ms read timeout.
			AppPlayerInfo				result		= StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo)
					.inquiryAppPlayerPlatform(3000, androidInfo);

			// resultCode 0 means the server named a player, but an empty name is treated as no
			// player.
			if ( result.resultCode == 0 ) {
				String playerName = result.appPlayer.appPlayerName;
				if (TextUtils.isEmpty(playerName)) {
					throw new NotAOtherPlayerException();
				}

				// The code is the text before the first "/", so "ABC/01" gives "ABC", and a name
				// without "/" gives "". Server results are never flagged as partners.
				String code = playerName.contains("/") ? playerName.split("/")[0] : "";
				return new AppPlayer(code, playerName, false);
			} else if ( result.resultCode == 1 ) {
				if ( false == TextUtils.isEmpty(result.detectingRule) ) {
					detectingRule = result.detectingRule; // 추가 처리 위해 글로벌로 빼놨음.
				}
			}

		} catch (InvalidParameterValueException | CommonBusinessLogicError | DeviceWrapper.SignatureAccessFailException | InterruptedException | ServerError | AccessFailError e) {
			// 조회 실패 시 앱플레이어 아님으로 처리
		}

		throw new NotAOtherPlayerException();
	}

	/**
	 * AppPlayer 가 아닌 경우
	 */
	private static class NotAAppPlayerException extends Exception {
		private static final long serialVersionUID = -1148781667651541091L;
	}

	/**
	 * 서버 조회로 앱플레이어가 판별되지 않은 경우
	 */
	private static class NotAOtherPlayerException extends Exception {
		private static final long serialVersionUID = -2731749050223744061L;
	}


	private static class NotAPartnerPlayerException extends Exception {
		private static final long serialVersionUID = 6806136496621072827L;
	}

	private boolean setPref(String key, String value) {
		SharedPreferences pref = mContext.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit() writes synchronously; every caller ignores the boolean it returns.
		return editor.commit();
	}

	private String getPref(String key, String defValue) {
		SharedPreferences pref = mContext.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, 0);
		return pref.getString(key, defValue);
	}

}
