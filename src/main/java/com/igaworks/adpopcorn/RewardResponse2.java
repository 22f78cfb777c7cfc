/*
 * Parses one JSON reward response. If the response succeeds and its ClientVerify matches the
 * shared static key, its RewardInfos entries become RewardItem objects. The constructor only
 * stores and logs the body. parseRewards fills the fields that the getters return, so getters read
 * before parsing give null, false or 0. Each step and each getter writes a log line through
 * ApLogger with the current stack trace.
 */
package com.igaworks.adpopcorn;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP(Json) 응답 값 중 리워드 응답 결과를 판별하고
 * RewardItem 목록을 생성/반환 합니다.
 *
 */
public class RewardResponse2 {

	/**
	 * Shared by all instances and must be set before parseRewards. While it is null every response
	 * is rejected, because equals(null) is false.
	 */
	public static String clientVerifyKey;

	private String logMessage;

	/**
	 * Taken from a new Throwable so ApLogger can report the current call site.
	 */
	private StackTraceElement[] stackTrace;
	private final String logTag = "[REWARD]";

	private String body;
	private boolean result;
	private int resultCode;
	private String resultMsg;
	private String clientVerify, signed;
	private String usn;
	/**
	 * The default quantity for rewards. It is not reset, so a second parseRewards on the same
	 * instance keeps the earlier value when the response has no Quantity.
	 */
	private long quantity = 0;
	private Context context;

	public RewardResponse2(Context context, String json) {
		this.context = context;
		// Wrapping the text in brackets lets JSONArray parse a single object.
		this.body = "[" + json + "]";
		
		logMessage = "HTTP Response = " + body;
		stackTrace = new Throwable().getStackTrace();
		ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);
	}
	
	public List parseRewards() throws JSONException {

		try {
			JSONArray responses = new JSONArray(body);
			JSONObject response = new JSONObject();
			// Only the last element survives. For example, json "{A},{B}" uses B. Empty json gives
			// "[]", which leaves an empty object whose getBoolean then throws.
			for (int i = 0; i < responses.length(); i++) {
				response = responses.getJSONObject(i);
			}

			// All six keys are required, and a missing one throws a JSONException that is logged
			// and rethrown below.
			result = response.getBoolean("Result");
			resultCode = response.getInt("ResultCode");
			resultMsg = response.getString("ResultMsg");
			clientVerify = response.getString("ClientVerify");
			signed = response.getString("Signed");
			usn = response.getString("USN");
			// The top-level Quantity is a default that a reward's own Quantity overrides. A reward
			// without Quantity uses this default.
			if (response.has("Quantity"))
				quantity = response.getLong("Quantity");

			// A false Result or a key mismatch is logged as code 100, whatever the actual
			// ResultCode is.
			if (!result || !clientVerify.equals(clientVerifyKey)) {

				logMessage = "Result" + String.valueOf(result);
				stackTrace = new Throwable().getStackTrace();
				ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

				logMessage = "Error Code = " + String.valueOf(100);
				ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

				return null;
			}

			logMessage = "Result = " + String.valueOf(result);
			stackTrace = new Throwable().getStackTrace();
			ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

			switch (resultCode) {

			// case 1: 정상
			case 1:

				JSONArray rewards = response.getJSONArray("RewardInfos");
				List<RewardItem> items = new ArrayList<RewardItem>(rewards.length());

				// Each reward needs CampaignKey, CampaignName, ItemName and RTID. A missing one
				// throws and drops the items built so far.
				for (int i = 0; i < rewards.length(); i++) {
					JSONObject reward = rewards.getJSONObject(i);

					long itemQuantity = quantity;
					if (reward.has("Quantity"))
						itemQuantity = reward.getLong("Quantity");

					RewardItem item = new RewardItem(context, reward.getString("CampaignKey"),
							reward.getString("CampaignName"), reward.getString("ItemName"),
							reward.getString("RTID"), clientVerify, itemQuantity);

					items.add(item);
				}

				logMessage = "Result Code = " + String.valueOf(1);
				stackTrace = new Throwable().getStackTrace();
				ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

				return items;

			// case 100, 1000, 1100, 5000: 에러
			case 100:
			case 1000:
			case 1100:
			case 5000:

				// These four codes log their own value. Any other code is logged as undefined and
				// reported as 100.
				logMessage = "Error Code = " + String.valueOf(resultCode);
				stackTrace = new Throwable().getStackTrace();
				ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);
				return null;

			default:

				logMessage = "Undefined Error Code";
				stackTrace = new Throwable().getStackTrace();
				ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

				logMessage = "Error Code = " + String.valueOf(100);
				ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);
				return null;
			}

		} catch (JSONException e) {
			e.printStackTrace();

			logMessage = "JSONException";
			stackTrace = new Throwable().getStackTrace();
			// Logged at level 0, then rethrown so the caller gets the original exception.
			ApLogger.logCaller(context, logTag, stackTrace, logMessage, 0);
			
			throw e;
		}		
	}

	/**
	 * Like the other getters, it logs the value and returns it. The values reflect the last
	 * parseRewards, even one that returned null.
	 */
	public String getMessage() {

		logMessage = "mMessage = " + resultMsg;
		stackTrace = new Throwable().getStackTrace();
		ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

		return resultMsg;
	}

	public String getClientVerify() {
		logMessage = "mClientVerify = " + clientVerify;
		stackTrace = new Throwable().getStackTrace();
		ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

		return clientVerify;
	}

	public boolean getResult() {
		logMessage = "mResult = " + String.valueOf(result);
		stackTrace = new Throwable().getStackTrace();
		ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

		return result;
	}

	public int getResultCode() {

		logMessage = "mResultCode = " + String.valueOf(resultCode);
		stackTrace = new Throwable().getStackTrace();
		ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

		return resultCode;
	}

	public String getSigned() {
		logMessage = "mSigned = " + signed;
		stackTrace = new Throwable().getStackTrace();
		ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

		return signed;
	}

	public String getUsn() {
		logMessage = "mUSN = " + usn;
		stackTrace = new Throwable().getStackTrace();
		ApLogger.logCaller(context, logTag, stackTrace, logMessage, 2);

		return usn;
	}
}
