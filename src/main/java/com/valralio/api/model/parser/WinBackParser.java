/*
 * Reads a JSON body into a Base, taking the integer result as the result code and turning
 * result_text, or failing that message with its optional userType, into a single description.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.Description;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class WinBackParser extends StoreApiInputStreamParser {

	public WinBackParser() {
		super();
	}

	@Override
	public Base parse(InputStream data) throws MalformedResponseException, CommonBusinessLogicError {
		// The reader uses the platform default charset, and readLine drops line breaks, so the
		// joined text contains none.
		BufferedReader reader = new BufferedReader(new InputStreamReader(data));
		String line = "";
		String result = "";
		Base response = new Base();

		try {
			while ((line = reader.readLine()) != null)
				result += line;
			data.close();

			JSONObject json = new JSONObject(result);

			// A missing or non-numeric result throws JSONException, which is reported as
			// MalformedResponseException.
			response.resultCode = json.getInt("result");
			if (!json.isNull("result_text")) {
				Description desc = new Description();
				desc.value = json.getString("result_text");
				response.descriptions.add(desc);
				// result_text takes precedence: with {"result":0,"result_text":"a","message":"b"}
				// only "a" is stored.
				return response;
			}
			if (!json.isNull("message")) {
				Description desc = new Description();
				desc.value = json.getString("message");
				if (!json.isNull("userType"))
					desc.type = json.getString("userType");
				response.descriptions.add(desc);
			}
			return response;

		} catch (IOException e) {
			throw new MalformedResponseException(e.getMessage());
		} catch (JSONException ex) {
			throw new MalformedResponseException(ex.getMessage());
		}
	}
}
