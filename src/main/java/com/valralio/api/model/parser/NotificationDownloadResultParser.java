/*
 * Decodes a notification-download response, given as raw bytes, into a NotificationDownloadResult
 * by reading it as a single JSON object and copying its code and message fields.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.MalformedResponseException;
import com.skplanet.model.bean.store.NotificationDownloadResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name     : NotificationDownloadResult 파서
 * Function : Notification 다운로드 응답 JSON 파서
 */

public class NotificationDownloadResultParser extends StoreApiByteArrayParser {

    @Override
    public NotificationDownloadResult parse(byte []bytes) throws MalformedResponseException {

        NotificationDownloadResult record = new NotificationDownloadResult();


        try {

            // The bytes become text in the platform default charset. getInt and getString throw
            // JSONException when a key is missing or has the wrong type, and that becomes
            // MalformedResponseException.
            JSONObject jsonObject = new JSONObject(new String(bytes, 0, bytes.length));

            record.code 	= jsonObject.getInt("code");
            record.message 	= jsonObject.getString("message");
        }
        catch (JSONException e) {
            throw new MalformedResponseException(e.toString());
        }

        return record;
    }
}
