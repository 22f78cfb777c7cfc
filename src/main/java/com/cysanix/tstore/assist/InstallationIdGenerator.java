package com.cysanix.tstore.assist;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 유니크한 디바이스 아이디를 생성한다.
 */
public class InstallationIdGenerator {
	/**
	 * File name under the app's files directory that stores the device UUID.
	 */
	private static final String INSTALLATION = "InstallationIdGenerator";
	public static String sUniqueId = null;

	/**
	 * 유니크한 디바이스 아이디를 반환한다.
	 * 
	 * @param context
	 *            Context
	 * @return 유니크한 디바이스 아이디
	 */
	public synchronized static String getUniqueId(Context context) {
		// The id is built once per process and cached; later calls return the same value,
		// including its timestamp.
		if (sUniqueId == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists()) {
					// The UUID file is written only on first use, so the UUID part stays stable
					// across launches while the file exists.
					writeInstallationFile(installation, context);
				}
				// The final id is the stored UUID, an underscore, and the current time in seconds,
				// so each process start produces a different id.
				sUniqueId = readInstallationFile(installation) + "_"
						+ getTimeStamp();
			} catch (Exception e) {
				// Any I/O failure surfaces as an unchecked exception to the caller.
				throw new RuntimeException(e);
			}
		}
		return sUniqueId;
	}

	/**
	 * 단말의 고유정보가 설정된 파일을 오픈한다
	 * 
	 * @param installation
	 *            단말의 고유 정보가 설정된 파일
	 * @return 파일의 정보
	 * @throws IOException
	 */
	private static String readInstallationFile(File installation)
			throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		try {
			// The whole file is read into memory; its length is cast to int.
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			return new String(bytes);
		} finally {
			f.close();
		}
	}

	/**
	 * 단말의 고유정보가 설정된 파일을 오픈하여 단말의 고유정보를 설정한다.
	 * 
	 * @param installation
	 *            단말의 고유정보가 설정될파일.
	 * @param context
	 *            Context
	 * @throws IOException
	 */
	private static void writeInstallationFile(File installation, Context context)
			throws IOException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(installation);
			String id = getDeviceUuid(context);
			// The UUID is written with the platform default charset.
			out.write(id.getBytes());
		} finally {
			if (out != null)	out.close();
		}
	}

	/**
	 * 현재 시간정보를 Timestamp 형식으로 반환한다.
	 * @return 현재시간 Timestamp
	 */
	private static String getTimeStamp() {
		// Time in seconds, e.g. 1700000000123 ms becomes "1700000000".
		return Long.valueOf(System.currentTimeMillis() / 1000).toString();
	}

	/**
	 * 단말의 고유 정보를 반환한다. android_id 가 유효하면 android_id 로, 아니면 단말 ID 로 UUID 를 만든다. 둘 다
	 * 없으면 임의의 UUID 를 만든다.
	 * 
	 * @param context
	 * @return 단말의 고유정보
	 */
	private static String getDeviceUuid(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
        try {
            UUID deviceUuid;
            if (isValidAndroidId(androidId)) {
            	// A name-based UUID, so the same ANDROID_ID always gives the same UUID.
            	deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
    		} else {
    		    String imei = DeviceWrapper.getInstance().getDeviceId();
    		    if (imei != null && !"".equals(imei))
    		    	deviceUuid = UUID.nameUUIDFromBytes(imei.getBytes("utf8"));
    		    else 
    		    	deviceUuid = UUID.randomUUID();
    		}
    		
    		return deviceUuid.toString();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
		
	}

	/**
	 * 전달 받은 android_id 가 유효한지 검사한다.
	 * 
	 * @param androidId
	 *            android_id
	 * @return android_id 유효성
	 */
	private static boolean isValidAndroidId(String androidId) {
		// Rejects an empty id, a null id, and one specific fixed value.
		return !"".equals(androidId) && androidId != null
				&& !"9774d56d682e549c".equals(androidId);
	}
}
