/*
 * Reads a push notification JSON response by collecting the whole stream as text. It then copies
 * resultCd, resultMsg and, on success, the notificationInfo fields into a PushNotification. JSON
 * and I/O failures become MalformedResponseException carrying the original message.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.skplanet.model.bean.store.PushNotification;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationParser extends StoreApiInputStreamParser {

	@Override
	public PushNotification parse(InputStream src) throws MalformedResponseException, CommonBusinessLogicError {
		PushNotification result = new PushNotification();
		BufferedReader br = new BufferedReader(new InputStreamReader(src));
		String readLine;
		String response = "";

		try {
			// readLine drops line breaks, so the lines are joined with no separator. The reader
			// uses the platform default charset.
			while ((readLine = br.readLine()) != null) {
				response += readLine;
			}
			src.close();

			JSONObject obj = new JSONObject(response);
			// getInt throws when resultCd is absent or not a number, and that surfaces as
			// MalformedResponseException.
			result.resultCd = obj.getInt("resultCd");
			result.resultMsg = obj.optString("resultMsg", null);
			// Notification details are read only when resultCd is 0 and notificationInfo is
			// present and not JSON null. Otherwise those fields keep their defaults.
			if (result.resultCd == 0 && !obj.isNull("notificationInfo")) {
				JSONObject objNotiInfo = obj.getJSONObject("notificationInfo");
				result.identifier = objNotiInfo.optString("identifier", null);
				result.notificationSeq = objNotiInfo.optString("notificationSeq", null);
				result.exposureType = objNotiInfo.optString("exposureType", null);
				// With no default given, optString returns an empty string for a missing title,
				// while the other fields stay null.
				result.title = objNotiInfo.optString("title");
				result.messageType = objNotiInfo.optString("messageType", null);
				result.message = objNotiInfo.optString("message", null);
				result.url = objNotiInfo.optString("url", null);
				result.prodId = objNotiInfo.optString("prodId", null);
				result.iconImage = objNotiInfo.optString("iconImage", null);
				result.image = objNotiInfo.optString("image", null);
			}
		} catch (IOException | JSONException e) {
			throw new MalformedResponseException(e.getMessage());
		}

		return result;
	}
}
