/*
 * Copies test and emulation settings from a companion test app into the process-wide statics in
 * AppEnvironment and Configuration.Emul. loadFromDB takes data only from a content provider owned
 * by that package and signed like this app. It reads one JSON string from it and splits it into
 * sections keyed by the EmulateDto class names. Each section becomes a DTO whose fields are then
 * written into the globals. The expiry and test-mode sections gate the rest; the other helpers
 * check or delete a config file on external storage, or check whether a package is installed.
 */
package com.valralio.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.cysanix.tstore.commonsys.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class EmulateManager {

	/**
	 * Path on external storage; here it is used only for existence checks and deletion.
	 */
	public static final String SETTING_FILE_PATH = Environment.getExternalStorageDirectory() + "/Tstore/conf/testenv.cfg";
	public static final String TEST_APP_PACKAGE_NAME = "com.skplanet.tstore.shopclienttracer";

    public static class TracerDataColumn {
        public final static String DATA = "data";

        public static final Uri CONTENT_URI = Uri.parse("content://com.skplanet.tstore.shopclienttracer.data");
    }

	/**
	 * Returns true only when the provider checks pass, the first row parses as JSON, the expiry is
	 * not past and test mode is on; every other outcome returns false, and the finally block
	 * closes the cursor on every path.
	 */
	public static boolean loadFromDB(Context context) {
		// Resolving the provider by authority, then comparing its package name and signature with
		// this app, rejects another app that registers the same authority.
		ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(TracerDataColumn.CONTENT_URI.getAuthority(), 0);
		if (providerInfo == null || !TEST_APP_PACKAGE_NAME.equals(providerInfo.packageName)
				|| context.getPackageManager().checkSignatures(context.getPackageName(), providerInfo.packageName) != PackageManager.SIGNATURE_MATCH) {
			return false;
		}

		Cursor cursor = context.getContentResolver().query(TracerDataColumn.CONTENT_URI, null, null, null, null);

		try {
            // Only the first row is read; a null or empty cursor falls through to false.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int nColumnIndex = cursor.getColumnIndex(TracerDataColumn.DATA);
                String strData = cursor.getString(nColumnIndex);


                try {
                    final JSONObject convertJSON = new JSONObject(strData);

                    // Section keys are the nested class simple names, e.g. "DeviceSettingDto"; opt
                    // returns null for a missing section, and each fromJson turns that into
                    // default values.
                    JSONObject deviceSettingJson = (JSONObject)convertJSON.opt(EmulateDto.DeviceSettingDto.class.getSimpleName());
                    JSONObject emulateSettingJson = (JSONObject)convertJSON.opt(EmulateDto.EmulSettingDto.class.getSimpleName());
                    JSONObject serverSettingJson = (JSONObject)convertJSON.opt(EmulateDto.ServerSettingDto.class.getSimpleName());
                    JSONObject tracerSettingJson = (JSONObject)convertJSON.opt(EmulateDto.TracerSettingDto.class.getSimpleName());
                    JSONObject verificationTestSettingJson = (JSONObject)convertJSON.opt(EmulateDto.VerificationTestDto.class.getSimpleName());
                    JSONObject analyticsSettingJson = (JSONObject)convertJSON.opt(EmulateDto.AnalyticsSettingDto.class.getSimpleName());

                    // && short-circuits, so an expired tracer skips the server section entirely;
                    // loadServerSetting writes TEST_MODE_ENABLED before it can return false, and
                    // the other four sections are applied only when both calls return true.
                    if (loadTestAppSetting(tracerSettingJson) && loadServerSetting(serverSettingJson)) {
                        loadDeviceSetting(deviceSettingJson);
                        loadEmulSetting(emulateSettingJson);
                        loadVerificationSetting(verificationTestSettingJson);
                        loadAnalyticsSetting(analyticsSettingJson);
                        return true;
                    } else {
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
		} finally {
            if (cursor != null) {
                cursor.close();
            }
        }
		
		return false;
	}
	
	/**
	 * Appends a newline after each line, the last one included, and closes the reader; bytes are
	 * decoded with the default charset.
	 */
	private static String convertStreamToString(InputStream is) throws IOException {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	      sb.append(line).append("\n");
	    }
	    reader.close();
	    return sb.toString();
	}

	private static boolean loadTestAppSetting(final JSONObject tracerSettingObject) {

        EmulateDto.TracerSettingDto dto = EmulateDto.TracerSettingDto.fromJson(tracerSettingObject);

        // Passes when the expiry is now or later; the -1 and 0 values from a missing expiry always
        // fail.
        return dto.expireDate >= System.currentTimeMillis();
	}
	private static void loadDeviceSetting(final JSONObject deviceSettingObject){

		EmulateDto.DeviceSettingDto dto = EmulateDto.DeviceSettingDto.fromJson(deviceSettingObject);
        Configuration.Emul.ENABLE = dto.isEmulEnabled;
        // The DTO holds display and the global holds hiding, hence the negation.
        AppEnvironment.IS_CARD_NOT_MATCH_COUNT_HIDING = !dto.isCardNotMatchCountDisplay;
        AppEnvironment.IS_VIRTUAL_ROAMING = dto.isRoaming;
	}

    private static void loadVerificationSetting(final JSONObject verificationSettingObject) {
        final EmulateDto.VerificationTestDto dto = EmulateDto.VerificationTestDto.fromJson(verificationSettingObject);
        // Only the interval, in milliseconds, is taken from the verification section.
        AppEnvironment.TEST_19_PLUS_LIMIT_TIME = dto.plus19RefreshInterval;
    }
	
	private static boolean loadAnalyticsSetting(final JSONObject analyticsSettingObject) {
		EmulateDto.AnalyticsSettingDto dto = EmulateDto.AnalyticsSettingDto.fromJson(analyticsSettingObject);
		if (dto != null) {
            AppEnvironment.TEST_IS_ANALYTICS_DEBUG_MODE = dto.isDebugView;
            AppEnvironment.IS_ANALYTICS_SEND = dto.isLogSend;
            return true;
        }
		return false;
	}

	private static void loadEmulSetting(final JSONObject emulSettingObject){

		EmulateDto.EmulSettingDto dto = EmulateDto.EmulSettingDto.fromJson(emulSettingObject);
	
		// Fields missing from the section are null in the DTO and overwrite the previous globals
		// with null.
		Configuration.Emul.CARRIER = dto.operator;
		Configuration.Emul.IMEI = dto.imei;

		Configuration.Emul.MANUFACTURERER = dto.manufacturer;
		Configuration.Emul.MDN = dto.mdn;
		Configuration.Emul.MODEL_NAME = dto.model;
		Configuration.Emul.X_PLANET_NETWORK_INFO = dto.networkInfo;
		Configuration.Emul.USER_AGENTV5 = dto.ossUserAgent;
		Configuration.Emul.USER_AGENT = dto.userAgent;
		Configuration.Emul.DEVICE_INFO = dto.deviceInfo;
		Configuration.Emul.UA_PROFILE_DATA = dto.uaCode;
	}
	
	private static boolean loadServerSetting(final JSONObject serverSettingObject){

		EmulateDto.ServerSettingDto dto = EmulateDto.ServerSettingDto.fromJson(serverSettingObject);
		// Written before the check, so a false value also turns the global off; the other server
		// values change only when test mode is on.
		AppEnvironment.TEST_MODE_ENABLED = dto.isTestMode;
		if(dto.isTestMode == false){
		    return false;
        }

		AppEnvironment.TEST_IS_CORE_APP_UPDATE = dto.isCoreAppUpdate;
		AppEnvironment.TEST_IS_TSTORE_ALIVE = dto.isTstoreAlive;
		AppEnvironment.SHOW_SERVER_LOG = dto.isShowOSSLog;
		AppEnvironment.SERVER_DATA = dto.mServerData;
        return true;
	}

	public static boolean isTestConfigExist() {
		if (true == new File(SETTING_FILE_PATH).exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true when the file is absent or was deleted, and false only when it exists and
	 * delete() fails.
	 */
	public static boolean deleteTestConfig() {
		File file = new File(SETTING_FILE_PATH);
		if (true == file.exists()) {
			if (true == file.delete()) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isTestAppInstalled(final Context context, final String packagename) {
		boolean isTestAppInstalled = false;
		
		PackageManager pm = context.getPackageManager();
		
		try {
			// The lookup serves only as an existence test; NameNotFoundException means the package
			// is not installed.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			isTestAppInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {

			isTestAppInstalled = false;
		}
		
		return isTestAppInstalled;
	}

}
