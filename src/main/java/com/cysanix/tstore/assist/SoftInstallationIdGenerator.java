/*
 * Builds an installation identifier from a UUID saved in a file named INSTALLATION in the app's
 * files directory, followed by "_" and a seconds timestamp. If the file is missing it is written
 * first, with the UUID taken from ANDROID_ID, else the DeviceWrapper device ID, else a random
 * value. The result is cached in sUniqueId for the life of the process, so the timestamp part
 * stays fixed within a run but differs between runs.
 */
package com.cysanix.tstore.assist;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class SoftInstallationIdGenerator {

	public static String sUniqueId						= null;
	private static final String INSTALLATION			= "INSTALLATION";

	/**
	 * Synchronized so that concurrent first calls cannot both write the file; any failure is
	 * rethrown as a RuntimeException.
	 */
	public synchronized static String getUniqueId(Context context) {
		if (sUniqueId == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists()) {
					writeInstallationFile(installation, context);
				}
				sUniqueId = readInstallationFile(installation) + "_" + getTimeStamp();
			} catch (Exception e) {
				throw new RuntimeException(e);

			}
		}
		return sUniqueId;
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		try {
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			return new String(bytes);
		} finally {
			f.close();
		}
	}
	
	private static void writeInstallationFile(File installation, Context context) throws IOException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(installation);
			out.write(getDeviceUuid(context).getBytes());
		}
		catch(Throwable th){
			if(out != null){
				out.close();
			}
			throw th;
		}
		out.close();
	}
	
	private static String getTimeStamp(){
		// Whole seconds since the epoch; integer division drops the milliseconds.
		return Long.valueOf(System.currentTimeMillis() / 1000).toString();
	}
	
	/**
	 * ANDROID ID 자체 유무가 불안전 하기 때문에 아래와 같이 처리함
	 * 1)	Android ID 사용
	 * 2)	Android ID가 유효하지 않을 경우 단말 ID 사용
	 * 3)	그 외에는 랜덤 UUID 사용
	 * 
	 * @return
	 */
	private static String getDeviceUuid(Context context) {
		String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		UUID deviceUuid = null;
		try {
			if(isValidAndroidId(ANDROID_ID) == true) {
				// nameUUIDFromBytes is name-based, so the same ID always yields the same UUID.
				deviceUuid = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes("utf8"));
			}else{
				String deviceID = DeviceWrapper.getInstance().getDeviceId();
				if(deviceID != null && !"".equals(deviceID)) {
					deviceUuid = UUID.nameUUIDFromBytes(deviceID.getBytes("utf8"));
				}
				else{
					deviceUuid = UUID.randomUUID();
				}
			}
		} catch(UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		
		return deviceUuid.toString();
	}
	
	private static boolean isValidAndroidId(String anroid_id){
		boolean bRet = false;
		
		if(anroid_id != null && !anroid_id.equals("")&& !anroid_id.equals("")){
			bRet = true;
		}
		
		return bRet;
	}
}
