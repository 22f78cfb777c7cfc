/*
 * Converts between JSON strings and Android Intents, Bundles and IntentFilters, and turns
 * SMS-received broadcasts into JSON. In the typed format each bundle key maps to an object holding
 * one type tag with its value, and nested bundles become nested objects of such entries.
 * convertBundle2TypeJson writes that format; convertTypeJson2Bundle and the extras part of
 * convertJson2Intent read it. JSON errors are caught and returned as an empty string or null.
 */
package com.valralio.storeapi.common;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 변환 Util Class
 */
public final class JsonUtils {
	private static final String PREFIX = JsonUtils.class.getSimpleName() + ": ";

	/**
	 * Writes only the action, the MIME type and the extras, the extras as one typed object under
	 * "extras". The data URI, component, flags and categories are left out.
	 */
	public static final String convertIntent2Json(Intent intent) {
		if (intent == null) {
			return "";
		}

		JSONObject jsonObject = new JSONObject();
		try {
			// org.json drops a key whose value is null, so an intent without an action yields JSON
			// without "action".
			jsonObject.put("action", intent.getAction());
			if (intent.getType() != null) {
				jsonObject.put("type", intent.getType());
			}
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String typeExtras = JsonUtils.convertBundle2TypeJson(extras);
				// Parsing the typed string back into a JSONObject nests it instead of storing it
				// as a string. An empty result from a failed conversion makes this throw, so the
				// whole method then returns an empty string.
				jsonObject.put("extras", new JSONObject(typeExtras));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

		return jsonObject.toString();
	}

	/**
	 * Every top-level value must be an object, otherwise the JSONException makes the method return
	 * null. Tags with no case here, such as "O", are skipped. Entries of a nested bundle are
	 * skipped too, since their keys are bundle keys rather than tags.
	 */
	public static final Bundle convertTypeJson2Bundle(String typeJson) {
		if (TextUtils.isEmpty(typeJson)) {
			return null;
		}
		try {
			Bundle bundle = new Bundle();
			JSONObject jsonObject = new JSONObject(typeJson);
			Iterator<?> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				JSONObject subJsonObject = jsonObject.getJSONObject(key);
				Iterator<?> subIterator = subJsonObject.keys();
				while (subIterator.hasNext()) {
					String subKey = subIterator.next().toString();
					if (subKey.equals("[B")) {
						// Byte arrays travel as a String built with the default charset and come
						// back through getBytes, so only bytes that decode as text return
						// unchanged.
						bundle.putByteArray(key, subJsonObject.getString(subKey).getBytes());
					} else if (subKey.equals("S")) {
						bundle.putString(key, subJsonObject.getString(subKey));
					} else if (subKey.equals("Z")) {
						bundle.putBoolean(key, subJsonObject.getBoolean(subKey));
					} else if (subKey.equals("I")) {
						bundle.putInt(key, subJsonObject.getInt(subKey));
					} else if (subKey.equals("D")) {
						bundle.putDouble(key, subJsonObject.getDouble(subKey));
					} else if (subKey.equals("L")) {
						bundle.putLong(key, subJsonObject.getLong(subKey));
					}
				}
			}
			return bundle;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Untyped variant: values go in as they are, byte arrays as Strings and nested bundles as
	 * nested objects, so the original types cannot be recovered from the output.
	 */
	public static final String convertBundle2Json(Bundle extras) {
		if (extras == null) {
			return "";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			Set<?> keys = extras.keySet();
			Iterator<?> iterator = keys.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Object data = extras.get(key);
				if (data instanceof Bundle) {
					String extra = JsonUtils.convertBundle2Json(extras.getBundle(key));
					jsonObject.put(key, new JSONObject(extra));
				} else if (data instanceof byte[]) {
					byte[] byteArray = extras.getByteArray(key);
					jsonObject.put(key, new String(byteArray));
				} else {
					jsonObject.put(key, extras.get(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return jsonObject.toString();
	}

	/**
	 * Example: a Bundle holding count=3 as an int and name="a" becomes
	 * {"count":{"I":3},"name":{"S":"a"}}. Shorts come back as ints, floats as doubles and chars as
	 * Strings.
	 */
	public static final String convertBundle2TypeJson(Bundle extras) {
		if (extras == null) {
			return "";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			Set<?> keys = extras.keySet();
			Iterator<?> iterator = keys.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Object data = extras.get(key);
				JSONObject typeObject = new JSONObject();
				if (data instanceof Bundle) {
					String extra = JsonUtils.convertBundle2TypeJson(extras.getBundle(key));
					jsonObject.put(key, new JSONObject(extra));
					// Skips the wrapping typeObject, so a nested bundle is stored as a bare object
					// of typed entries with no tag of its own.
					continue;
				} else if (data instanceof byte[]) {
					typeObject.put("[B", new String((byte[]) data));
				} else if (data instanceof Integer || data instanceof Short) {
					typeObject.put("I", data);
				} else if (data instanceof Boolean) {
					typeObject.put("Z", data);
				} else if (data instanceof String || data instanceof Character) {
					typeObject.put("S", data);
				} else if (data instanceof Double || data instanceof Float) {
					typeObject.put("D", data);
				} else if (data instanceof Long) {
					typeObject.put("L", data);
				} else {
					// Any other type is stored raw under "O". A null value leaves the tag object
					// empty, because org.json removes keys put with null.
					typeObject.put("O", data);
				}
				jsonObject.put(key, typeObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return jsonObject.toString();
	}

	/**
	 * Returns null for empty or non-object JSON, a missing or mistyped field, or a malformed MIME
	 * type. It expects arrays under action, category, datatype, datascheme, datapath (objects with
	 * "path" and an int "type") and authority (objects with "host" and "port"). Each array is
	 * added from its last element to its first.
	 */
	public static final IntentFilter convertJson2IntentFilter(String json) {
		if (!verifyJson(json)) {
			return null;
		}
		IntentFilter intentFilter = new IntentFilter();
		try {
			JSONObject jsonObject = new JSONObject(json);

			if (jsonObject.has("action")) {
				JSONArray jsonArray = jsonObject.getJSONArray("action");
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					String action = jsonArray.getString(i);
					intentFilter.addAction(action);
				}
			}

			if (jsonObject.has("category")) {
				JSONArray jsonArray = jsonObject.getJSONArray("category");
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					String category = jsonArray.getString(i);
					intentFilter.addCategory(category);
				}
			}

			if (jsonObject.has("datatype")) {
				JSONArray jsonArray = jsonObject.getJSONArray("datatype");
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					String datatype = jsonArray.getString(i);
					intentFilter.addDataType(datatype);
				}
			}

			if (jsonObject.has("datascheme")) {
				JSONArray jsonArray = jsonObject.getJSONArray("datascheme");
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					String datatype = jsonArray.getString(i);
					intentFilter.addDataScheme(datatype);
				}
			}

			if (jsonObject.has("datapath")) {
				JSONArray jsonArray = jsonObject.getJSONArray("datapath");
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					JSONObject path = jsonArray.getJSONObject(i);
					intentFilter.addDataPath(path.getString("path"), path.getInt("type"));
				}
			}

			if (jsonObject.has("authority")) {
				JSONArray jsonArray = jsonObject.getJSONArray("authority");
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					JSONObject authority = jsonArray.getJSONObject(i);
					intentFilter.addDataAuthority(authority.getString("host"), authority.getString("port"));
				}
			}
		} catch (JSONException | IntentFilter.MalformedMimeTypeException e) {
			return null;
		}
		return intentFilter;
	}

	/**
	 * Needs a string "action"; without it getString throws and null is returned. All other fields
	 * are optional, and a flag of -1 is treated the same as no flag.
	 */
	public static final Intent convertJson2Intent(String json) {
		if (!verifyJson(json)) {
			return null;
		}

		Intent intent = new Intent();
		try {
			JSONObject jsonObject = new JSONObject(json);

			String action = jsonObject.getString("action");
			String type = null;
			if (jsonObject.has("type")) {
				type = jsonObject.getString("type");
			}
			Uri uri = null;
			if (jsonObject.has("uri")) {
				uri = Uri.parse(jsonObject.getString("uri"));
			}
			int flag = -1;
			if (jsonObject.has("flag")) {
				flag = jsonObject.getInt("flag");
			}

			ComponentName cn = null;
			if (jsonObject.has("component")) {
				JSONObject cnJson = jsonObject.getJSONObject("component");
				String pkgName = null;
				String clzName = null;
				if (cnJson.has("package")) {
					pkgName = cnJson.getString("package");
				}
				if (cnJson.has("class")) {
					clzName = cnJson.getString("class");
				}
				// A component with only a package or only a class is ignored.
				if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(clzName)) {
					cn = new ComponentName(pkgName, clzName);
				}
			}

			if (jsonObject.has("extras")) {
				// Extras are an array of typed objects walked from last to first, and putExtra
				// overwrites, so for a repeated key the earliest element wins. For example,
				// [{"a":{"I":1}},{"a":{"I":2}}] puts 2, then 1, leaving a=1.
				JSONArray jsonArray = jsonObject.getJSONArray("extras");
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					JSONObject typeExtras = jsonArray.getJSONObject(i);
					Iterator<?> iterator = typeExtras.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						JSONObject subTypeExtras = typeExtras.getJSONObject(key);
						Iterator<?> subIterator = subTypeExtras.keys();
						while (subIterator.hasNext()) {
							String subKey = subIterator.next().toString();
							if (subKey.equals("[B")) {
								intent.putExtra(key, subTypeExtras.getString(subKey).getBytes());
							} else if (subKey.equals("S")) {
								intent.putExtra(key, subTypeExtras.getString(subKey));
							} else if (subKey.equals("Z")) {
								intent.putExtra(key, subTypeExtras.getBoolean(subKey));
							} else if (subKey.equals("I")) {
								intent.putExtra(key, subTypeExtras.getInt(subKey));
							} else if (subKey.equals("D")) {
								intent.putExtra(key, subTypeExtras.getDouble(subKey));
							} else if (subKey.equals("L")) {
								intent.putExtra(key, subTypeExtras.getLong(subKey));
							}
						}
					}
				}
			}

			if (action != null) {
				intent.setAction(action);
			}
			if (type != null) {
				intent.setType(type);
			}
			if (uri != null) {
				intent.setData(uri);
			}
			if (cn != null) {
				intent.setComponent(cn);
			}
			if (flag != -1) {
				intent.setFlags(flag);
			}
		} catch (JSONException e) {
			return null;
		}

		return intent;
	}

	/**
	 * True only for a non-empty string that parses as a JSON object; a JSON array fails.
	 */
	private static boolean verifyJson(String json) {
		if (TextUtils.isEmpty(json)) {
			return false;
		}
		try {
			new JSONObject(json);
		} catch (JSONException e) {
			return false;
		}
		return true;
	}

	/**
	 * Builds {action, count, message:[{address, body}...]} from the "pdus" extra, with one entry
	 * per PDU, so the parts of a multipart SMS stay separate. "message" is omitted when there are
	 * no PDUs.
	 */
	public static final String convertPdu2Json(Intent intent) {
		if (intent == null) {
			return "";
		}
		try {
			JSONObject object = new JSONObject();
			object.put("action", intent.getAction());
			Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
			int count = pdus.length;
			object.put("count", count);
			JSONArray array = new JSONArray();
			for (int i = 0; i < count; i++) {
				SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
				JSONObject message = new JSONObject();
				message.put("address", smsMessage.getOriginatingAddress());
				message.put("body", smsMessage.getMessageBody());
				array.put(message);
			}
			if (array.length() > 0) {
				object.put("message", array);
			}
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	private JsonUtils() {

	}
}
